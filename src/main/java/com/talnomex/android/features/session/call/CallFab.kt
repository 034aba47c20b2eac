/*
 * Shows a floating badge for the current call. The host wires it with setup (the activity) and
 * attach or initUi (the service). Call states arrive through onCallState or onStateUpdate, and
 * both go to handleCallState. When the remote user is the one calling, the card turns green and
 * shakes. Once the call begins, the colours swap, the shake stops and a one-second ticker shows
 * the elapsed time. Disconnects hide the view and cancel that ticker. The ticker, disconnect
 * handling and charge notices each return or skip while the activity is null.
 */
package com.talnomex.android.features.session.call

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.base.platform.theme.bgBaseColor
import app.chat.session.call.CallPhase
import app.chat.session.call.CallSession
import app.chat.session.call.engine.CallEngine
import app.chat.session.call.formatDuration
import app.chat.session.call.secondsSince
import app.chat.session.call.ui.CallState
import app.chat.session.call.ui.CallUiListener
import app.chat.session.dependency
import app.chat.session.fadeInView
import app.config.AppConfig2
import app.util.callInitiator
import app.util.callStatus
import app.util.inflateAndAttach
import app.util.invokeWithDefaults
import app.util.isVideoCall
import app.util.remoteUser
import app.odin.call.gift.CallDurationTracker
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import pb.Session
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import pub.fury.platform.router.ui.RouterActivity

class CallFab(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), CallUiListener {
    /**
     * The colour is parsed only on first access through greenColor, then reused for every later
     * state change.
     */
    private val greenColorLazy = lazy { Color.parseColor("#06C026") }

    // Views
    private val statusText: TextView
    private val iconView: ImageView
    private val cardView: CardView

    /**
     * Set by initUi; chargeNotify and the InitializeCall branch return early while this is still
     * null.
     */
    private var rtcService: RtcFGService? = null
    /**
     * Set by setup. While this is null, no ticker job starts, disconnects leave the view unchanged
     * and charge notices are dropped.
     */
    private var activity: RouterActivity? = null

    /**
     * Kept so that BeginCall can stop the shake started for an incoming call.
     */
    private var chargeAnimation: YoYo.YoYoString? = null
    /**
     * The duration ticker. hide cancels it, and so does the start of a new ticker; refreshStatus
     * reads it to pick the label.
     */
    private var chargeJob: Job? = null

    override fun initUi(service: RtcFGService) {
        this.rtcService = service
        if (AppConfig2.debug) {
            Log.v("CALL/FAB", "call fab ui init")
        }
    }

    override fun detach() {}

    override fun onEngineAttached(engine: CallEngine) {
    }

    /**
     * The badge hosts no video surfaces, so both containers report null.
     */
    override fun videoContainer(): ViewGroup? = null

    override fun previewContainer(): ViewGroup? = null

    override fun onCallState(state: CallState) = handleCallState(state)

    /**
     * Posts the charge notice to the activity with zero delay. It is skipped once the fragment
     * manager has saved state or is destroyed, since showing a dialog then is not allowed.
     * currentBalance is not passed on.
     */
    override fun chargeNotify(currentBalance: Int, finalSeconds: Int) {
        val rs = rtcService ?: return
        val call = rs.callMessage()
        val activity = activity ?: return
        activity.launchDelayed(activity, activity.coroutineContext, Job(), 0L) {
            val host = owner
            // no dialog once the state is saved or the fragment manager is gone
            val manager = host.supportFragmentManager
            if (manager.isStateSaved) return@launchDelayed
            if (host.supportFragmentManager.isDestroyed) return@launchDelayed

            dependency.notifyCharge(
                host, host.router, isVideoCall(call),
                finalSeconds,
                remoteUser(call).id,
            )
        }
    }

    /**
     * Cancelling the ticker here stops it from writing into a hidden view. Calling hide again only
     * repeats a cancel on a finished job.
     */
    fun hide() {
        if (visibility != GONE) {
            visibility = GONE
        }
        chargeJob?.cancel()
    }

    /**
     * Only the four phases below change the view; any other phase is ignored.
     */
    private fun handleCallState(s: CallState) {
        when (s.info.phase) {
            CallPhase.InitializeCall -> {
                if (AppConfig2.debug) {
                    Log.v("CALL/FAB", "on call init")
                }
                val rs = rtcService ?: return
                val call = rs.callMessage()
                refreshStatus()

                // An equal remote user and initiator means the other side placed the call. This
                // incoming ring gets the green card, base-coloured text and icon, and the shake.
                if (remoteUser(call) == callInitiator(call)) {
                    if (AppConfig2.debug) {
                        Log.v("CALL/FAB", "start fab anim")
                    }

                    cardView.setCardBackgroundColor(greenColor)
                    statusText.setTextColor(context.bgBaseColor())
                    iconView.imageTintList =
                        ColorStateList.valueOf(context.bgBaseColor())
                    // A 1000 ms shake restarted 60 times runs for about a minute, unless BeginCall
                    // stops it first.
                    chargeAnimation =
                        YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .repeat(60)
                            .repeatMode(ValueAnimator.RESTART)
                            .playOn(cardView)
                }
            }

            CallPhase.BeginCall -> {
                val connectedAt = s.info.connectedAt
                if (AppConfig2.debug) {
                    Log.v("CALL/FAB", "on call connected")
                }
                if (AppConfig2.debug) {
                    Log.v("CALL/FAB", "stop fab anim")
                }
                // The colours invert the ringing look: base background with green text and icon.
                chargeAnimation?.stop()
                cardView.setCardBackgroundColor(context.bgBaseColor())
                statusText.setTextColor(greenColor)
                iconView.imageTintList = ColorStateList.valueOf(greenColor)
                refreshStatus()

                // update call duration
                statusText.text = formatDuration(secondsSince(connectedAt))

                // Any ticker left from an earlier BeginCall is cancelled so that two loops never
                // write the label at once.
                chargeJob?.cancel()

                // Null when no activity was set, which leaves the label at the value just written.
                // Each tick recomputes from connectedAt, so a late tick does not drift. The loop
                // ends only by cancellation.
                chargeJob = activity?.let { act ->
                    act.launchJob {
                        // tick the call duration once per second
                        while (true) {
                            delay(1000)
                            statusText.text = formatDuration(secondsSince(connectedAt))
                        }
                    }
                }

                // Records the current call and the local start time. DisconnectWithCall later
                // calls finish on the tracker; DisconnectWithGroup does not.
                CallDurationTracker.callMessage = CallSession.currentCall
                CallDurationTracker.startTime = System.currentTimeMillis()
            }

            CallPhase.DisconnectWithCall -> {
                onDisconnect()
                CallDurationTracker.finish()
            }

            CallPhase.DisconnectWithGroup -> onDisconnect()
            else -> Unit
        }
    }

    /**
     * Sets the ended label and hides the view through the activity's invokeWithDefaults. Without
     * an activity, nothing changes and the badge stays visible.
     */
    private fun onDisconnect() {
        if (AppConfig2.debug) {
            Log.v("CALL/FAB", "on call disconnect")
        }
        val act = activity ?: return
        act.invokeWithDefaults {
            statusText.text = "已结束"
            hide()
        }
    }

    /**
     * With no current call, the status counts as normal. The answered label needs both a
     * non-normal status and a running ticker. During InitializeCall, chargeJob is usually null, so
     * the pending label appears.
     */
    private fun refreshStatus() {
        val call = CallSession.currentCall
        val status =
            if (call != null) call.callStatus() else Session.Chat2CallStatus.Chat2CallStatus_Normal
        statusText.text =
            if ((status != Session.Chat2CallStatus.Chat2CallStatus_Normal) && chargeJob?.isActive == true) {
                "已接听"
            } else {
                "待接听"
            }

        // Clicks are blocked for 1000 ms after each refresh, so a tap during the fade-in is
        // ignored. Re-enabling needs the activity; without one, the view stays unclickable.
        cardView.fadeInView(100)
        isClickable = false
        activity?.runDelayed(1000) { isClickable = true }
    }

    override fun onStateUpdate(state: CallState) = handleCallState(state)

    /**
     * Must run before call states arrive, so that the ticker, disconnect handling and charge
     * notices can work.
     */
    fun setup(activity: RouterActivity) {
        this.activity = activity
    }

    /** Shows the call of [service]. */
    fun attach(service: RtcFGService) = initUi(service)

    private val greenColor: Int get() = greenColorLazy.value

    // --------------------------------------------------------------
    // init
    // --------------------------------------------------------------
    init {
        // Runs after the property initialisers above. It inflates box_call_fab into this frame so
        // that the three view fields can be looked up.
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflateAndAttach(R.layout.box_call_fab, this)
        statusText = findViewById(R.id.status)
        iconView = findViewById(R.id.icon)
        cardView = findViewById(R.id.card)
    }
}
