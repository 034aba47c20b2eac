package app.conversation

import android.view.View
import androidx.core.os.bundleOf
import app.chat.request.sendGift
import app.chat.session.toUserInfo
import app.login.LoginManager
import app.net.ApiResult
import app.odin.call.gift.modal.GiftModalResult
import app.util.AppUtils
import com.talnomex.android.R
import kotlinx.coroutines.launch

/**
 * The gifts of the customer-service chat: [giftButton] opens the gift panel ("giftModal") for the
 * chat's user; a gift sent there shows on the double-hit button, whose tap ([doubleHit]) sends that
 * gift again.
 */
class ConversationGift(private val page: ConversationPage) {
    private var last: GiftModalResult? = null

    val giftButton = View.OnClickListener {
        val chat = page.chat
        val args = bundleOf("userInfo" to chat.user.toUserInfo(), "chat_id" to chat.chatId, "panel_type" to "Session")
        page.router().open("giftModal", args, null) { result ->
            val sent = result as? GiftModalResult ?: return@open
            last = sent
            DoubleHitGiftBinder(page).invoke(sent.spec, sent.count)
            DoubleHitVisibilityFunction(page).invoke(true)
        }
    }

    val doubleHit = View.OnClickListener {
        val gift = last ?: return@OnClickListener
        val chat = page.chat
        page.launch {
            val result = sendGift(chat.user.userId, gift.spec, gift.count, chat.chatId, 0L, page.router(), this) { AppUtils.showError(it) }
            if (result is ApiResult.Success) {
                AppUtils.showToast(page.context, page.getString(R.string.send_gift_success, gift.spec.title), false)
                LoginManager.refresh()
            }
        }
    }
}
