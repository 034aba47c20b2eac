package app.chat

import pub.fury.lib.meta.Failure

/** After a chat of the message list is deleted: the "deleted" toast (ShowToastLambda). */
class DeleteChatSuccessHandler(private val page: ChatListPage) : () -> Unit {
    override fun invoke() {
        ShowToastLambda(page, null).invokeSuspend(Unit)
    }
}

/** When deleting a chat fails: the failure is shown (ShowFailureContinuation). */
class DeleteChatErrorHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        ShowFailureContinuation(null).invoke(failure, null)
    }
}
