package app.discover.feed

import android.content.Context
import app.util.core.ext.checkAuthAndRun
import app.util.core.ext.openPrivateChat
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/** A liker's row opens the liker's user page (see UserCardCoroutine). */
class OnItemClickCoroutine(val fragment: FeedThumbUpFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        UserInfoHandler(fragment, context).invoke(user)
    }
}

/** A liker not yet greeted: ask for the location, then say hi. */
typealias SayHiCoroutine = PermissionDialogHandler

/** A liker already greeted: open the chat with them, behind the chat auth check (scene 33). */
class ChatClickCoroutine(val fragment: FeedThumbUpFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        fragment.launch {
            checkAuthAndRun(fragment.activity, 33) {
                openPrivateChat(fragment.router, user.uid)
            }
        }
    }
}
