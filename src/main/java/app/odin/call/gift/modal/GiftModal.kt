package app.odin.call.gift.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.api.SendGiftRequest
import app.config.AppConfigHolder
import app.login.LoginManager
import app.model.gift.GiftSendResult
import app.net.ApiResult
import app.payment.charge.ChargeSource
import app.payment.charge.CoinChargeRequest
import app.payment.charge.PayScene
import app.util.AppUtils
import app.util.safeApiCall
import app.util.showErrorToast
import com.google.gson.JsonParser
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment
import pub.fury.im.common.error.ApiFailure
import pub.fury.im.features.user.UserInfo
import pub.fury.platform.conf.GiftSpec

/**
 * The gift panel ("giftModal"; "userInfo": the receiver, "chat_id": the chat or 0, "panel_type":
 * Session, UserDetail or CALL; as "partyGift" "partyId" the party room, and "userInfo" the member, if one was picked): one button per gift of the config. A tap sends that gift; the
 * server checks the coins, and not enough of them (60041) opens the coin charge. A sent gift closes
 * the panel with a [GiftSendResult].
 */
class GiftModal : BaseDialogFragment() {

    override fun getThemeResId(): Int = 2131951658

    /** The receiver's id, from the user info (a call passes it as JSON). */
    private val userId: Long
        get() = when (val info = requireArguments().get("userInfo")) {
            is UserInfo -> info.uid
            is String -> JsonParser.parseString(info).asJsonObject.let { o -> (o.get("user_id") ?: o.get("uid") ?: o.get("id"))?.asLong ?: 0L }
            else -> 0L
        }

    private val chatId: Long get() = (requireArguments().get("chat_id") as? Number)?.toLong() ?: 0L

    /** The party room the gift is sent in ("partyGift"), 0 outside one. */
    private val partyId: Long get() = (requireArguments().get("partyId") as? Number)?.toLong() ?: 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            id = R.id.giftView
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.p13_gift_title) })
        }

    override fun initView() {
        val list = view as LinearLayout
        AppConfigHolder.gifts.forEach { gift ->
            list.addView(Button(list.context).apply {
                text = getString(R.string.p13_gift_item, gift.title, gift.price)
                setOnClickListener { send(gift) }
            })
        }
    }

    private fun send(gift: GiftSpec) = launchTask {
        val router = getRouter()
        val result = safeApiCall(SendGiftRequest(userId, gift, 1, chatId, partyId, null, router, this, null, null))
        when (result) {
            is ApiResult.Success -> {
                AppUtils.showToast(context, getString(R.string.send_gift_success, gift.title))
                LoginManager.refresh()
                close(GiftSendResult(gift, 1))
            }
            is ApiResult.Failure -> {
                val failure = result.failure
                if (failure is ApiFailure && failure.code == 60041) {
                    CoinChargeRequest(router, if (requireArguments().getString("panel_type") == "CALL") ChargeSource.CALL else ChargeSource.FRIENDS, gift.price, PayScene.COIN, requireContext(), userId).invoke(this)
                } else {
                    showErrorToast(failure)
                }
            }
        }
    }
}
