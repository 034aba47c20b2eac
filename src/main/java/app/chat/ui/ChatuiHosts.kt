package app.chat.ui

import android.content.Context
import android.view.View
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.domain.entity.EChat
import kotlin.coroutines.Continuation

// What the chat pages' Java helpers hold on to, and the class forms of the jobs they launch.

/**
 * The host of a message's views in a chat session: the signed-in user's id and the handlers the
 * message's taps go to, each called with the user id and the message; an unset handler ignores
 * the tap.
 */
class ChatSessionHost(val userId: Long) {
    @JvmField var clickHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var longPressHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var viewHandler: ((Any?, Any?) -> Any?)? = null
}

/**
 * The host of a chat item's views: the item's context, and the handlers its taps go to,
 * each called with the context (or the tapped view) and the message; an unset handler ignores the
 * tap.
 */
class ChatItemHost(private val context: Context) {
    @JvmField var actionHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var sendUserHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var profileHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var infoCardHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var exchangeWechatHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var exchangeWechatGuideHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var booleanHandler: ((Any?, Any?) -> Any?)? = null
    @JvmField var viewClickHandler: ((Any?, Any?) -> Any?)? = null

    /** The item's context (the name the item helpers call it by). */
    fun currentUserId(): Context = context
}

/** The chat list page a list helper works for. */
class ChatListOwner(@JvmField val page: ChatListPage)

/** The chat session page whose input area a helper measures. */
class InputAreaOwner(@JvmField val page: Chat2SessionPage)

/** Opens [chat] from the list, past the auth gate (see chatActionCoroutine). */
class ChatActionCoroutine(
    private val action: ChatSessionLoadAction,
    private val chat: EChat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action.chatActionCoroutine(chat)
}

/** The action menu of [chat] (see chatSendCoroutine). */
class ChatSendCoroutine(
    private val action: ChatViewAction,
    private val view: View,
    private val chat: EChat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action.chatSendCoroutine(view, chat)
}

/** Routes a broadcast's or a search's [target] (see broadcastTap). */
open class BroadcastTapCoroutine(
    private val page: ChatListPage,
    private val target: String?,
    private val router: Router2?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = page.broadcastTap(target, router)
}

/** Routes the searched keyword [query] (see broadcastTap). */
class SearchCoroutine(page: ChatListPage, query: String?, router: Router2?, completion: Continuation<*>?) :
    BroadcastTapCoroutine(page, query, router, completion)
