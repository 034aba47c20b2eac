package app.odin.call

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.chat.model.ChatSource
import app.chat.ui.Chat2SessionPage
import app.odin.call.gift.CallFeedbackModal
import app.odin.call.gift.CallTypeSelectDialog
import app.odin.call.gift.CallUi
import app.odin.call.gift.ChargeCoinsInCallDialog
import app.util.openChatWithUser
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.features.session.call.CallFab
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.fury.im.agora.AgoraModule
import standin.server.User

/** Calls from a chat session: the type choice, the server's price check, the call screen over the RTC stand-in, the bubble, feedback. */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /** Signed in as a man with [diamonds]; the chat session with a woman host opens; its call button asks voice or video. */
    private fun callFromChat(diamonds: Int): Pair<User, Chat2SessionPage> {
        val callee = host.store.login("wx:callee", "dc", 2).user.apply { nickname = "小美" }
        host.store.login("wx:caller", "d-wx:caller", 1).user.diamonds = diamonds
        host.bindCallService()
        host.startSignedIn("wx:caller", 1)
        host.activity.lifecycleScope.launch { openChatWithUser(host.activity.router, callee.uid, false, ChatSource.Unknown) }
        val chat = try { host.page<Chat2SessionPage>() } catch (e: AssertionError) { throw AssertionError("on top: ${host.activity.router.current}; ${host.lastToast()}", e) }
        host.waitFor { chat.view?.findViewById<View>(R.id.callFab)?.takeIf { it.isShown } }.performClick()
        return callee to chat
    }

    /** The host binds the call service when the app asks for it. */
    /** A woman calls this man: the screen rings with accept and refuse. Refused, the call ends unanswered; the next one, accepted, is talked for 3 s. */
    @Test
    fun anIncomingCallIsRefusedOrAccepted() {
        // the IM server forgets earlier tests' messages; the app's client (kept by the process) connects anew
        standin.im.ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        val caller = host.store.login("wx:ringer", "dr", 2).user.apply { nickname = "来电者" }
        val me = host.store.login("wx:me", "d-wx:me", 1).user
        host.bindCallService()
        host.startSignedIn("wx:me", 1)
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }

        standin.server.CallEndpoints.startCall(host.store, caller, me, true)
        val ringing = host.page<CallUi>()
        val invited = ringing.requireView().findViewById<View>(R.id.videoInvitedBtns)
        assertTrue(invited.findViewById<View>(R.id.btn_call_accept).isShown)
        assertEquals(0L, AgoraModule.joinedChannel())
        invited.findViewById<View>(R.id.btn_call_refuse).performClick()
        val refused = host.waitFor { host.store.calls.singleOrNull() }
        assertEquals(listOf(caller.uid, me.uid, 0L), listOf(refused.caller, refused.callee, refused.seconds.toLong()))
        assertEquals(0L, AgoraModule.joinedChannel())

        // the next call's screen opens under whatever pop-up the call's end let through
        val room = standin.server.CallEndpoints.startCall(host.store, caller, me, false)["room_id"] as Long
        val call = host.waitFor { host.activity.supportFragmentManager.fragments.firstOrNull { it is CallUi && it !== ringing && it.view != null } as CallUi? }
        call.requireView().findViewById<View>(R.id.voiceInvitedBtns).findViewById<View>(R.id.tv_watch_live_btn).performClick()
        assertEquals(room, host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } })
        AgoraModule.remoteJoin(room, caller.uid)
        val end = host.waitFor { call.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        end.performClick()
        // only the talked call asks for feedback, with the length the server keeps too
        val feedback = host.page<CallFeedbackModal>()
        assertEquals(3, host.waitFor { host.store.calls.takeIf { it.size == 2 } }.last().seconds)
        assertEquals(3, feedback.requireArguments().getInt("duration"))
        assertEquals(1, host.requests.count { it.first == "chat/feedback/config" })
    }

    /** A man's video call to a woman host, answered and talked: her 挂断 asks first, and the server keeps the talk's length. */
    @Test
    fun aHostAsksBeforeHangingUpATalkedCallWhoseLengthTheServerKeeps() {
        standin.im.ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        val caller = host.store.login("wx:man", "dm", 1).user
        val me = host.store.login("wx:host", "d-wx:host", 2).user
        host.bindCallService()
        host.startSignedIn("wx:host", 2)
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }
        val room = standin.server.CallEndpoints.startCall(host.store, caller, me, true)["room_id"] as Long
        val call = host.page<CallUi>()
        call.requireView().findViewById<View>(R.id.btn_call_accept).performClick()
        AgoraModule.remoteJoin(host.waitFor { AgoraModule.joinedChannel().takeIf { it == room } }, caller.uid)
        val hangUp = host.waitFor { call.view?.findViewById<View>(R.id.tv_join_setting)?.takeIf { it.isShown && it.hasOnClickListeners() } }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7))
        hangUp.performClick()
        val confirm = host.page<app.widget.job.dialog.ConfirmDialogPage>()
        host.shown<Button>(confirm.requireView()).first { it.text == "挂断" }.performClick()
        val record = host.waitFor { host.store.calls.singleOrNull() }
        assertTrue(record.seconds >= 7)
    }

    /** The user page's call button ("call"): the chosen video call to that user starts; the caller, no host, hangs it up. */
    @Test
    fun theCallRouteStartsAVideoCallTheCallerHangsUp() {
        val callee = host.store.login("wx:callee", "dc", 2).user.apply { nickname = "小美" }
        host.store.login("wx:caller", "d-wx:caller", 1).user.diamonds = 500
        host.bindCallService()
        host.startSignedIn("wx:caller", 1)
        host.activity.router.navigateTo("call", mapOf("userInfo" to pub.fury.im.features.user.UserInfo(callee.uid, callee.nickname)))
        host.shown<Button>(host.page<app.odin.call.gift.UserCallDialog>().requireView()).first { it.text == "视频通话" }.performClick()
        val call = host.page<CallUi>()
        val channel = host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }
        AgoraModule.remoteJoin(channel, callee.uid)
        val invited = call.requireView().findViewById<View>(R.id.videoInvitedBtns)
        host.waitFor { invited.takeIf { !it.findViewById<View>(R.id.btn_call_accept).isShown } }
        // the price the server gave the call
        assertEquals("100金币/分钟", host.waitFor { call.view?.findViewById<TextView>(R.id.tv_duration)?.takeIf { it.isShown }?.text?.toString() })
        invited.findViewById<View>(R.id.btn_call_refuse).performClick()
        val record = host.waitFor { host.store.calls.singleOrNull() }
        assertTrue(record.video)
        assertEquals(callee.uid, record.callee)
        assertEquals(0L, AgoraModule.joinedChannel())
    }

    private fun choose(label: String) =
        host.shown<Button>(host.page<CallTypeSelectDialog>().requireView()).first { it.text == label }.performClick()

    @Test
    fun voiceCallRingsTalksMinimizesToTheBubbleAndEndsWithFeedback() {
        val (callee, _) = callFromChat(500)
        choose("语音通话")
        val call = host.page<CallUi>()
        val channel = host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }
        assertTrue(call.requireView().findViewById<View>(R.id.voiceUI).isShown)

        // the other side answers: the talk's end button shows
        AgoraModule.remoteJoin(channel, callee.uid)
        val end = host.waitFor { call.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }

        // the other side's avatar puts the call away under the bubble, whose timer runs; a tap brings the call back
        call.requireView().findViewById<View>(R.id.ll_partner_avatar).performClick()
        host.waitFor { host.activity.router.current as? app.user.detail.UserPage }
        val fab = host.waitFor { host.shown<CallFab>(host.activity.window.decorView).firstOrNull() }
        host.waitFor { fab.findViewById<TextView>(R.id.status).text.toString().takeIf { it.matches(Regex("00:0[1-9]")) } }
        host.waitFor { fab.takeIf { it.isClickable } }.performClick()
        val back = host.page<CallUi>()
        assertFalse(fab.isShown)

        host.waitFor { back.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }.performClick()
        // the server keeps the call; the feedback pop-up asks about it and sends the reason
        val record = host.waitFor { host.store.calls.singleOrNull() }
        assertEquals(callee.uid, record.callee)
        assertFalse(record.video)
        assertEquals(0L, AgoraModule.joinedChannel())
        val feedback = host.page<CallFeedbackModal>()
        host.shown<TextView>(feedback.requireView()).first { it.text == "画面卡顿" }.performClick()
        host.waitFor { host.store.feedbacks.singleOrNull() }.let { assertEquals("画面卡顿", it["tags"]) }
        assertEquals(host.activity.getString(R.string.call_feedback_toast), host.waitFor { host.lastToast() })
    }

    /** A talk of 11 s, then 3 s under the bubble, brought back and ended: the feedback pop-up gets the talk's length, as the server keeps it. */
    @Test
    fun aCallBroughtBackFromTheBubbleGivesFeedbackTheTalksLength() {
        val (callee, _) = callFromChat(500)
        choose("语音通话")
        val call = host.page<CallUi>()
        AgoraModule.remoteJoin(host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }, callee.uid)
        host.waitFor { call.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        call.requireView().findViewById<View>(R.id.ll_partner_avatar).performClick()
        val fab = host.waitFor { host.shown<CallFab>(host.activity.window.decorView).firstOrNull() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        host.waitFor { fab.takeIf { it.isClickable } }.performClick()
        val back = host.page<CallUi>()
        host.waitFor { back.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }.performClick()
        val feedback = host.page<CallFeedbackModal>()
        val seconds = host.waitFor { host.store.calls.singleOrNull() }.seconds
        assertTrue(seconds >= 14)
        assertEquals(seconds, feedback.requireArguments().getInt("duration"))
    }

    /** Two voice calls from the same chat, talked 4 s then 6 s: each feedback pop-up gets its own call's length. */
    @Test
    fun aSecondCallGivesFeedbackItsOwnLength() {
        val (callee, chat) = callFromChat(500)
        for ((n, talk) in listOf(1 to 4, 2 to 6)) {
            if (n == 2) host.waitFor { chat.view?.findViewById<View>(R.id.callFab)?.takeIf { it.isShown } }.performClick()
            choose("语音通话")
            val call = host.page<CallUi>()
            AgoraModule.remoteJoin(host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }, callee.uid)
            val end = host.waitFor { call.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(talk.toLong()))
            end.performClick()
            val feedback = host.page<CallFeedbackModal>()
            assertEquals(talk, host.waitFor { host.store.calls.takeIf { it.size == n }?.last() }.seconds)
            assertEquals(talk, feedback.requireArguments().getInt("duration"))
            host.shown<TextView>(feedback.requireView()).first { it.text == "画面卡顿" }.performClick()
            host.waitFor { feedback.takeIf { !it.isAdded } }
        }
    }

    @Test
    fun aCallTheCoinsDoNotCoverAsksForCoinsAndAnUnpaidChargeStartsNoCall() {
        callFromChat(0)
        choose("视频通话")
        val charge = host.page<ChargeCoinsInCallDialog>()
        host.shown<Button>(charge.requireView()).first().performClick()
        // the pay stand-in answers unpaid (cancelled): the chat shows again and no call runs
        host.waitFor { host.activity.router.current as? Chat2SessionPage }
        assertEquals(0L, AgoraModule.joinedChannel())
        assertTrue(host.store.callRooms.isNotEmpty())
        assertTrue(host.store.calls.isEmpty())
        assertFalse(host.activity.router.current is CallUi)
    }

    /** The video player page: a video plays looping, the spinner goes once it plays, fullscreen closes it. */
    @Test
    fun videoPlaysLoopingAndFullscreenClosesIt() {
        host.startSignedIn("wx:viewer", 1)
        host.activity.router.openUrl("videoPlay", mapOf("video_url" to "https://v.example/clip.mp4"))
        val page = host.page<app.ui.videoplay.VideoPlayPage>()
        val video = page.requireView().findViewById<com.talnomex.android.widget.EmptyControlVideo>(app.AppResourceIds.gsyVideo)
        try {
            host.waitFor { video.takeIf { it.currentState > com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PREPAREING } }
        } catch (e: AssertionError) {
            throw AssertionError("player state ${video.currentState}; ${host.lastToast()}; ${page.arguments}", e)
        }
        assertEquals(com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, video.currentState)
        assertTrue(video.isLooping)
        assertFalse(page.requireView().findViewById<View>(app.AppResourceIds.spinKitView).isShown)
        page.requireView().findViewById<View>(app.AppResourceIds.fullscreen).performClick()
        host.waitFor { page.takeIf { !it.isAdded || it.isRemoving || host.activity.isFinishing } }
        assertFalse("the app closed", host.activity.isFinishing)
        host.waitFor { host.activity.router.current as? app.home2.HomeFragment }
    }

    /** A staged incoming call, as the host's fake-call setting shows it: it names the caller, counts down and hangs up by itself. */
    @Test
    fun aFakeCallCountsDownAndHangsUpByItself() {
        val caller = host.store.login("wx:fake", "dfk", 2).user.apply { nickname = "陌生人" }
        // a new process: the fake-call setting is made by the activity that starts
        imkit.call.FakeCallConfig.handler = null
        host.startSignedIn("wx:me", 1)
        host.waitFor { imkit.IMSdk.authorized.value?.takeIf { it } }
        imkit.call.FakeCallConfig.handler!!.invoke(caller.uid)
        val page = host.page<app.match.FakeCallPage>()
        assertEquals("陌生人", page.requireView().findViewById<TextView>(R.id.fakeCallName).text.toString())
        val countdown = page.requireView().findViewById<TextView>(R.id.duration)
        assertEquals("30秒后未接听，将自动挂断", countdown.text.toString())
        // nobody answers: the 30 s go by
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        host.waitFor { host.lastToast()?.takeIf { it == "超时退出，下次记得快点哦。" } }
        host.waitFor { host.activity.router.current as? app.home2.HomeFragment }
        assertFalse(page.isCallActive())
    }
}

