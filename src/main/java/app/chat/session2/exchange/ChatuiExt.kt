package app.chat.session2.exchange

import app.api.ChatSessionApi
import app.chat.session.fetchWithRetry
import app.chat.ui.WxExchanges
import app.net.ApiResult
import app.router.Router2
import app.util.showErrorToast
import pub.fury.im.domain.entity.EChat

/**
 * Asks the other user of [chat] to exchange WeChat ids; true once the request went through (the
 * chat then counts as exchanged), false after showing why it failed.
 */
suspend fun requestWxExchange(@Suppress("UNUSED_PARAMETER") router: Router2, chat: EChat): Boolean? =
    when (val result = fetchWithRetry { sid -> ChatSessionApi.get().exchangeWeChat(sid, chat.user.userId, chat.id) }) {
        is ApiResult.Success -> {
            WxExchanges.markExchanged(chat.id)
            true
        }
        is ApiResult.Failure -> {
            showErrorToast(result.failure)
            false
        }
    }
