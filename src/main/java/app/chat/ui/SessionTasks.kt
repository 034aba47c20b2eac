package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The class forms the chat session page and its listeners launch; each runs the function of the
// same job. The trailing continuation the callers pass is not needed.

class MoreActionCoroutine(
    private val action: PageRefreshAction,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action.moreAction(index)
}

class LoadWeChatTask(
    private val page: Chat2SessionPage,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = page.refreshWxFabStatusCoroutine()
}

class FreeCallTimerTask(
    private val page: Chat2SessionPage,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = page.showFreeCallPop()
}
