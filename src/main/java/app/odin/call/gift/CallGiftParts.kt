package app.odin.call.gift

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.call.CallManager
import app.config.AppConfigHolder
import app.login.SessionUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.platform.conf.GiftSpec
import java.util.WeakHashMap

/** What the gift panel ("giftModal") closes with: the gift, how many, and whether to open the panel again. */
class GiftPanel {
    open class Choice(open val spec: GiftSpec?, val count: Int = 1, val openPanel: Boolean = false)
}

/** The gift panel's result as the call screen keeps it. */
typealias GiftDialog = GiftPanel.Choice

/** The call screen's gift state: the last choice, the effects waiting to play, the gifts sent. */
private class CallGiftState(ui: CallUi) {
    var giftChoice: GiftPanel.Choice? = null
    val giftPlayQueue = GiftPlayQueue(ui)
    var cachedGiftCount = 0L
}

private val giftStates = WeakHashMap<CallUi, CallGiftState>()

private val CallUi.giftState: CallGiftState
    get() = synchronized(giftStates) { giftStates.getOrPut(this) { CallGiftState(this) } }

/** The gift the double-hit button sends again; null until one was chosen. */
var CallUi.giftChoice: GiftPanel.Choice?
    get() = giftState.giftChoice
    set(value) {
        giftState.giftChoice = value
    }

val CallUi.giftPlayQueue: GiftPlayQueue? get() = giftState.giftPlayQueue

/** The gifts this user sent in the call. */
var CallUi.cachedGiftCount: Long
    get() = giftState.cachedGiftCount
    set(value) {
        giftState.cachedGiftCount = value
    }

/** A view of the call screen; null before its view exists. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> CallUi.findViewById(id: Int): T? = view?.findViewById<View>(id) as T?

/**
 * The gift effects of the call, played one after another on the screen ([GiftDoubleHitAction]);
 * the same gift right after itself replays the loaded effect.
 */
class GiftPlayQueue(private val ui: CallUi) {
    private val pending = ArrayDeque<GiftSpec>()
    private var job: Job? = null

    /** [count] of [spec] arrived ([mine]: sent by this user); its effect plays once. */
    fun enqueue(spec: GiftSpec, count: Int, mine: Boolean) {
        pending.addLast(spec)
        if (job?.isActive == true || ui.view == null) return
        job = ui.viewLifecycleOwner.lifecycleScope.launch {
            var last: GiftSpec? = null
            val action = GiftDoubleHitAction(ui)
            while (pending.isNotEmpty()) {
                val next = pending.removeFirst()
                action(true, next, last?.id == next.id)
                last = next
            }
            action(false, null, false)
        }
    }
}

/** Plays the effect of each gift message that arrives in the call after the screen opened. */
class GiftObserver(private val ui: CallUi) : Observer<List<EMessage>> {
    private var seen = -1

    override fun onChanged(messages: List<EMessage>?) {
        val list = messages.orEmpty()
        if (seen < 0 || list.size < seen) {
            seen = list.size
            return
        }
        for (message in list.subList(seen, list.size)) {
            val gift = message.content.gift
            val spec = AppConfigHolder.findGift(gift.giftId) ?: continue
            ui.giftPlayQueue?.enqueue(spec, gift.giftNum.toInt(), message.sender.userId == SessionUtils.getUid())
        }
        seen = list.size
    }
}

/** A batch of [count] gifts went out from the double-hit button. */
fun onGiftSent(count: Int, ui: CallUi) {
    ui.cachedGiftCount += count
}

/** One hit of the double-hit button: the button pulses. */
fun onGiftShake(ui: CallUi) {
    ui.findViewById<View>(com.talnomex.android.R.id.doubleHitFab)?.let {
        YoYo.with(Techniques.Pulse).duration(300).playOn(it)
    }
}

/** The batch is sent: the button is ready for the next. */
fun onGiftFinish(ui: CallUi) {
    ui.findViewById<View>(com.talnomex.android.R.id.doubleHitFab)?.isClickable = true
}

/** The buttons of an incoming voice call. */
fun CallUi.showVoiceInvitedBtns() {
    view?.findViewById<View>(com.talnomex.android.R.id.voiceInvitedBtns)?.visibility = View.VISIBLE
}

/**
 * The other side's avatar while the call set up at [timestamp] waits for the answer: shown with
 * the caller's name and how long the call has rung, until the screen cancels it.
 */
suspend fun CallUi.onStateAvatar(timestamp: Long, avView: View?, nick: TextView?) {
    avView?.visibility = View.VISIBLE
    val name = getCallMessage().sender.nickname
    while (CallManager.callTimestamp == timestamp && !isCancelled) {
        val seconds = (System.currentTimeMillis() - timestamp) / 1000L
        nick?.text = "$name ${seconds}s"
        delay(1000L)
    }
}

/** A host is a woman, who takes paid calls (as LoginManager.isHost says of the signed-in user). */
fun EUser.isHost(): Boolean = sex == pub.fury.im.model.type.Gender.FEMALE

/** The avatar frame and badge mark a VIP. */
val EUser.frameVisible: Boolean get() = isVip
val EUser.badgeVisible: Boolean get() = isVip

/** The user's video background picture. */
val EUser.background: String? get() = videoBackgroundUrl

val EUser.uid: Long get() = userId

/** When the call's message was sent (ms): where its countdowns start. */
val EMessage.startOffset: Long get() = sendTime * 1000L

/** The end button of a voice call: ends the call at once, then waits [delayMillis] before taking taps. */
class VoiceHangUpClickListener(
    private val view: View,
    private val disable: Boolean,
    private val view1: View,
    private val delayMillis: Long
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (disable) view.isClickable = false
        CallManager.hangUp()
        if (disable) view.postDelayed({ view.isClickable = true }, delayMillis)
    }
}

/** The call bubble's status text, as the bubble's ticker writes it. */
val com.talnomex.android.features.session.call.CallFab.statusText: TextView
    get() = findViewById(com.talnomex.android.R.id.status)
