package app.chat.session2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResult
import app.router.Router2
import app.user.detail.UserApi
import app.widget.job.dialog.BlockUserDialog
import app.util.AppUtils
import app.util.getProtoDisplayName
import pb.User
import pub.fury.im.features.user.UserInfo

// The AppUtils calls of the IM chat page.

/** The name shown for an IM user: the remark when set, else the nickname. */
fun AppUtils.displayName(user: User.UserInfo): String = user.getProtoDisplayName

/** The online state line of a user's card; empty when there is nothing to show. */
fun AppUtils.stateText(user: UserInfo): String = if (user.online) "在线" else ""

/** Logs that page [name] is shown; [deprecated] pages are marked so in the log. */
fun AppUtils.markPage(name: String, deprecated: Boolean) {
    android.util.Log.i("Page", if (deprecated) "$name (deprecated)" else name)
}

/** Lets the user pick a picture from the gallery; [onPicked] gets its path. */
fun AppUtils.pickImage(router: Router2, context: Context?, onPicked: String.() -> Unit) {
    if (context == null) return
    openGallery(router, context) { selection ->
        val path = selection.first?.let { it.path ?: it.toString() }
        if (!path.isNullOrEmpty()) path.onPicked()
    }
}

/** Runs [block] once the auth check [type] passes for [activity]. */
fun AppUtils.runAfterUnlock(activity: FragmentActivity?, type: Int, block: suspend () -> Unit) {
    checkAuthAndRunWithDefaults(activity, type, block)
}

/**
 * Puts [userId] ([name]) on the block list, or with [blocked] (the user is on it now) takes the
 * user off it; a spinner shows meanwhile, then a toast tells how it went.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun AppUtils.changeRelation(router: Router2, blocked: Boolean, userId: Long, name: String) {
    BlockUserDialog.show(router)
    val api = ApiClient.create(UserApi::class.java)
    val result = fetchWithRetry { sid: String ->
        if (blocked) api.removeFromBlacklist(sid, userId) else api.addToBlacklist(sid, userId)
    }
    BlockUserDialog.clear(router)
    if (result is ApiResult.Failure) showError(result.error)
    else app.util.showToastResource(app.chat.R.string.success, false)
}

/** The VIP mark of a user's card. */
val UserInfo.isVip: Boolean get() = vip

/** A chat called as a function is itself: `session()` where a parameter named session hides the page's. */
operator fun pb.Conversation.Chat.invoke(): pb.Conversation.Chat = this

/** Maps a success's value; a failure stays as it is. */
inline fun <T, R> app.net.ApiResult<T>.map(transform: (T) -> R): app.net.ApiResult<R> = mapResult(transform)
