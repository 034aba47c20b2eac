package app.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** True when every one of [permissions] is granted. */
fun Context.hasPermissions(permissions: List<String>): Boolean = hasPermissions(this, permissions)

/** Runs [block] in this scope. */
fun CoroutineScope.startAsync(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, block = block)

/** Shows [failure]'s message. */
fun showFailure(failure: pub.fury.lib.meta.Failure?, showLong: Boolean = false) = failure.showFailure(showLong)

/** Adds user [userId] ([userName]) to the blacklist, or with [isRemove] takes them off it. */
suspend fun app.router.Router2.blackListAddOrRemoveRequest(isRemove: Boolean, userId: Long, userName: String?) =
    handleBlacklist(isRemove, userId, userName)

/** Opens the chat with user [userId]. */
suspend fun app.router.Router2.openChat(userId: Long) =
    openChatWithUser(this, userId, true, app.chat.model.ChatSource.Unknown)
