/*
 * Requests a chat with the given user, shows any failure with its default message, and passes the
 * response data on to CallClickDataCoroutine along with the call type.
 */
package app.user.detail

import app.common.api.ApiRepository
import app.common.api.chat.ChatRequest
import app.net.ApiResult
import app.net.onDataAsync
import app.util.showDefault

class CallClickCoroutine(val owner: UserPage, val uid: Long, val video: Boolean) {
    suspend fun run() {
        val result = ApiRepository.requestChat(ChatRequest(uid, true))
        if (result is ApiResult.Failure) {
            result.failure.showDefault()
        }
        result.onDataAsync { data ->
            CallClickDataCoroutine(this@CallClickCoroutine).run(data)
        }
    }
}
