@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import app.layout.PreferenceStore
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import app.router.Router2
import app.login.LoginManager
import app.util.AppUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.talnomex.android.features.home.MainActivity
import pub.fury.im.common.error.ApiFailure
import com.google.gson.annotations.SerializedName
import imkit.IMSdk
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The customer-service account the server assigns to the signed-in user. */
class CsAccount(@SerializedName("user_id") val userId: Long)

interface CsChatApi {
    /** Refused (with the reason as msg, e.g. VIP needed) when the user may not talk to customer service. */
    @FormUrlEncoded
    @POST("chat/cs/account")
    fun account(@Field("sid") sid: String): Call<ApiResponse<CsAccount>>
}

/**
 * Asks the server for the customer-service account of [sid] and opens the chat with it on the
 * activity's [routerVM] ("sessionCSA", the chat as protobuf bytes under "chat"). A refusal is shown
 * as a toast, to a user who is not VIP as the VIP-needed confirm; without a session nothing happens.
 */
suspend fun startCsChat(@Suppress("UNUSED_PARAMETER") router: Router2, routerVM: Router2, sid: String?) {
    if (sid.isNullOrEmpty()) return
    val selfId = PreferenceStore.getLastUid() ?: return
    val result = safeRequest { ApiClient.create(CsChatApi::class.java).account(sid) }
    if (result is ApiResult.Success) {
        val chat = IMSdk.conversations().openChat(selfId, result.value.userId)
        routerVM.openUrl("sessionCSA", mapOf("chat" to chat.toByteArray()))
    } else if (result is ApiResult.Failure) {
        // refused to a user who is not VIP: the VIP-needed confirm, whose confirm asks again
        val activity = ActivityUtils.getTopActivity() as? MainActivity
        if (activity != null && !LoginManager.isVip()) with(AppUtils) { activity.showConfirmDialog(routerVM, (result.failure as? ApiFailure)?.code ?: 0) }
        else ToastUtils.showShort(result.failure.message)
    }
}
