/*
 * Sends the user's coordinates to the server behind an auth check, then flags that user's visitor
 * entry as location-updated. The holder entry point wraps the extension on a nullable Location. A
 * null location still sends a request, with null latitude and longitude.
 */
package app.minetia

import android.location.Location
import app.net.ApiClient
import app.chat.session.fetchWithRetry
import app.location.LocationConfig
import com.talnomex.android.R
import app.location.permission.PermissionExecutors
import app.payment.charge.LocationUpdateRequest
import app.util.checkAuthAndRunWithDefaults
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.features.session.chat.minetia.MineTiaModel
import kotlinx.coroutines.asCoroutineDispatcher
import pub.fury.im.features.user.UserInfo

suspend fun SendLocationHolder.sendLocation(location: Location?) {
    checkAuthAndRunWithDefaults(controller.page.requireActivity(), 40){
      location.sendLocation(user,controller)
    }
}

suspend fun Location?.sendLocation(user: UserInfo, controller: MineTiaController) {
    val request = LocationUpdateRequest(
        user.userId,
        this?.latitude?.toString(),
        this?.longitude?.toString(),
        LocationConfig.source,
        null
    )
    PermissionExecutors.IO.asCoroutineDispatcher()
    val result = fetchWithRetry(ApiClient, request)
   result.forError{
       it.showFailureDefault()
   }
   result.forSuccess{
       controller.context.showToastRes(R.string.send_tip_success)
       val viewModel=controller.page.mineTiaViewModel
       val target=viewModel.visitors.value?.toMutableList()?: mutableListOf()
       // Only the matching visitor is replaced, by a copy marked locationUpdate; order and other
       // entries are kept.
       val temp=target.find { u->
           u.user.userId == user.userId
       }
       // If the user is not in the visitor list, nothing is reassigned. Otherwise the entry at its
       // index becomes a new MineTiaModel with sn, time and count unchanged. The list is then set
       // with value rather than postValue, so this code must run on the main thread.
       if(temp!=null) {
           val index = target.indexOf(temp)
           val tempUser = temp.user.copy(locationUpdate = true)
           val newList = MineTiaModel(temp.sn, tempUser, temp.time, temp.count)
           target[index] = newList
           viewModel.visitors.value=target.toList()
       }
   }
}
