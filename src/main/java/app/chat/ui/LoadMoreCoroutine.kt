/*
 * Asks the database for up to 50 more items, excluding the chats already in chatPool. The callback
 * receives true when nothing was left to load.
 */
package app.chat.ui

import app.net.ApiResult.ApiError
import app.net.ApiResult
import app.net.ApiResult.ApiSuccess
import app.di.ServiceLocator

suspend fun ChatListViewModel.loadMore(callback: ((ApiResult<Boolean>) -> Unit)?) {
    // Copies the keys while holding the lock, so the query works on a fixed list even if pushes
    // change the pool meanwhile.
    val curCids = synchronized(this.chatPool) {
        this.chatPool.keys.toList()
    }
    val result = ServiceLocator.database().messagesAfterChats(
        excludeChats = curCids,
        limit = 50,
    )
    val final = when (result) {
        is ApiError -> {
            result as ApiResult<Boolean>
        }
        is ApiSuccess -> {
            ApiSuccess(
                result.value.isEmpty()
            )
        }
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
    callback?.invoke(final)
}
