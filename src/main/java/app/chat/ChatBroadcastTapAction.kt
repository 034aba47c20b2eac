package app.chat

import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * An operation that handles the tap action of a broadcast.
 */
class ChatBroadcastTapAction(
    private val page: ChatListPage,
    private val action: String,
    private val chat: Router2
) : suspend CoroutineScope.() -> Unit {
    /** As the Java keyword handlers build it; the continuation is not used. */
    constructor(page: ChatListPage, action: String, chat: Router2, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(page, action, chat)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Performs this operation.
     */
    suspend operator fun invoke() {
        // Routing runs only inside the auth check's callback.
        AppUtils.checkAuthAndRunWithDefaults(page.activity, 36) {
            // The activity argument is null if page.activity is not a MainActivity.
            AppUtils.routeUri(action, chat, page.activity as? MainActivity)
        }
    }
}
