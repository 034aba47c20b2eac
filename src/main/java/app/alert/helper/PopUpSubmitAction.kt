package app.alert.helper

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * What a pop-up answered ([result], a link such as the alert button's): opened on the handler's
 * router, then the handler hears that the pop-up is done.
 */
class PopUpSubmitAction(
    val model: PopUpResultHandler,
    val result: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.router?.openUrl(result)
        model.onResult.invoke(result)
    }
}
