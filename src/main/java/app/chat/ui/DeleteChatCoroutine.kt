/*
 * Runs the delete use case for a chat id and hands the result to the callback, if one is given.
 */
package app.chat.ui

import app.net.ApiResult

suspend fun deleteChat(chatId: Long, callback: ((ApiResult<Unit>) -> Unit)?) {
    val useCase = ChatUseCases.deleteUseCase
    val result = useCase.execute(chatId)
    callback?.invoke(result)
}
