package app.home

import android.content.Context
import app.chat.api.ChatApi
import app.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/** Says hi to every user of [users]. */
fun ChatApi.SayHi(users: List<UserInfo>) = multiSayHi(LoginManager.getSid().orEmpty(), users.joinToString(",") { it.uid.toString() })

/** Once the new user's rewards were shown, the account's props are loaded again to show them. */
class NewbieGiftAction(@Suppress("UNUSED_PARAMETER") context: Context) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch { LoginManager.refreshProps() }
    }
}
