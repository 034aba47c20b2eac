package app.odin.call.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppConfigHolder
import com.talnomex.android.R
import com.talnomex.android.payment.ChargeCoinsResult
import core.ui.dialog.BaseDialogFragment
import androidx.lifecycle.lifecycleScope
import app.net.onDataAsync
import kotlinx.coroutines.launch

/** A dialog of a title and one button per choice, each closing it with its result. */
abstract class ChoiceDialog : BaseDialogFragment() {
    abstract fun title(): String
    abstract fun choices(): List<Pair<String, Any?>>

    /** A choice closes the dialog with its result. */
    open fun choose(result: Any?) = getRouter().close(this, result)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = title() })
            for ((label, result) in choices()) addView(Button(context).apply {
                text = label
                setOnClickListener { choose(result) }
            })
        }
    }
}

/** "callTypeSelect": video (true) or voice (false); closed without a choice it gives null. */
open class CallTypeSelectDialog : ChoiceDialog() {
    override fun title(): String = getString(R.string.call_type_select)
    override fun choices() = listOf(getString(R.string.call_type_video) to true, getString(R.string.call_type_voice) to false)
}

/** "call" {userInfo} (the user page's call button): the call of the chosen kind to that user starts as from its chat. */
class UserCallDialog : CallTypeSelectDialog() {
    override fun choose(result: Any?) {
        val activity = requireActivity()
        val uid = (arguments?.get("userInfo") as? pub.fury.im.features.user.UserInfo)?.uid
        super.choose(result)
        val video = result as? Boolean ?: return
        activity.lifecycleScope.launch {
            val chat = app.common.api.ApiRepository.requestChat(app.common.api.chat.ChatRequest(uid ?: return@launch, true))
            if (chat is app.net.ApiResult.Failure) app.util.AppUtils.showFailureDefault(chat.failure)
            chat.onDataAsync { data -> data.chat?.let { app.call.CallStarter.start(activity, it, video) } }
        }
    }
}

/**
 * "chargeCoinsInCall" {minutes, coins, style, reason}: the coins don't cover the call; a pay method
 * gives the coin product to pay for ([ChargeCoinsResult]), closing without one cancels.
 */
class ChargeCoinsInCallDialog : ChoiceDialog() {
    private val minutes: Int get() = (arguments?.get("minutes") as? Number)?.toInt() ?: 1
    private val coins: Int get() = (arguments?.get("coins") as? Number)?.toInt() ?: 0

    override fun title(): String = getString(R.string.call_coins_not_enough, minutes)
    override fun choices() = AppConfigHolder.payments.map {
        getString(R.string.call_coins_pay_with, it.method) to ChargeCoinsResult("call_coins_$minutes", coins, it)
    }
}
