package com.talnomex.android.features.home

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import app.home.LoginStateCoroutine
import app.router.Router2
import com.google.protobuf.MessageLite
import com.talnomex.android.R
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import com.talnomex.android.features.room.session.RoomSession
import com.talnomex.android.notification.IMChannels
import com.talnomex.android.notification.NoticeHelper
import com.talnomex.android.widget.notice.NoticeUI
import common.context.ContextProvider
import common.ext.toast
import imkit.IMSdk
import imkit.call.manager.CallFabHolder
import imkit.message.ImMessage
import kotlinx.coroutines.CoroutineScope
import payment.PayConfig
import pb.Conversation
import platform.router.RouterHub
import pub.fury.im.features.user.UserProps
import pub.fury.lib.meta.Failure
import standin.pay.PaySdk

/** Keeps accessibility services from reading the app's text while screen capture is blocked. */
class SecureAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.text = null
        info.contentDescription = null
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        event.text.clear()
    }
}

/** The ongoing notification of the IM service; tapping it opens the host. */
class ImNotificationFactory(private val activity: MainActivity) : (NotificationChannelCompat) -> Notification {
    override fun invoke(channel: NotificationChannelCompat): Notification {
        val intent = PendingIntent.getActivity(activity, 0, Intent(activity, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(activity, channel.id)
            .setOngoing(true)
            .setSmallIcon(activity.applicationInfo.icon)
            .setContentTitle("IM服务")
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setSilent(true)
            .setContentIntent(intent)
            .build()
    }
}

/** Posts the notification of a chat message received in the background; tapping it opens the chat. */
object PushChecker : (ImMessage<MessageLite>) -> Unit {
    override fun invoke(message: ImMessage<MessageLite>) {
        val chatMessage = message.payload as? Conversation.ChatMessage ?: return
        val context = ContextProvider.get()
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("message", chatMessage.toByteArray())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val name = chatMessage.user.comment.ifEmpty { chatMessage.user.nickname }
        val notification = NotificationCompat.Builder(context, IMChannels.message().id)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(name)
            .setContentText(NotifyStateObserver.describe(chatMessage))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, message.id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationManagerCompat.from(context).notify("message", chatMessage.chatId.toInt(), notification)
    }
}

/** Asks the pay stand-in whether an order got paid. */
object PayStateChecker : PayConfig.Checker {
    override suspend fun isPaid(orderInfo: String): Boolean = PaySdk.isPaid(orderInfo)
}

/** Shows why a call could not start. */
class SetupModelsCallback : CallFabHolder.ErrorHandler {
    override fun onError(failure: Failure) {
        toast(failure.message ?: "通话失败")
    }
}

/** Shows the pending pop-ups whenever the user's props change. */
class PopUpCheck(private val activity: MainActivity) : (UserProps?) -> Unit {
    override fun invoke(props: UserProps?) {
        if (props == null) return
        activity.launchTask { RealTimePopUpController.checkPopUps() }
    }
}

/**
 * Login state seen by the host (LoginManager's login-state listener): login connects the IM client,
 * logout drops it with the guide and the room; then [LoginStateCoroutine] sets or clears the per-user
 * state, and a logout goes back to "/register".
 */
class AccountHostCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(loggedIn: Boolean) {
        activity.launchTask {
            if (loggedIn) {
                IMSdk.start()
            } else {
                IMSdk.stop()
                activity.clearGuide()
                RoomSession.clear()
            }
            @Suppress("UNCHECKED_CAST")
            (LoginStateCoroutine(app.home.SetupModelsCallback(activity), loggedIn, null) as suspend CoroutineScope.() -> Unit)(this)
            if (!loggedIn) activity.getRouterViewModel().openRoute("/register")
        }
    }
}

/** Opens a route the account flow asks for on the host's router. */
class AccountRouteCallback(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(route: String) {
        activity.getRouterViewModel().openUrl(route)
    }
}

/** Once the IM client is signed in, the pop-ups that waited are shown. */
object LoginStateObserver : Observer<Boolean> {
    override fun onChanged(authorized: Boolean?) {
        if (authorized == true) RealTimePopUpController.showPopUps()
    }
}

/** Shows a new chat message in the notice bar for three seconds while the host is in front. */
class NotifyStateObserver(private val activity: MainActivity) : Observer<Conversation.ChatMessage?> {
    override fun onChanged(message: Conversation.ChatMessage?) {
        if (message == null || !activity.isVisible) return
        val notice = activity.findCachedView(R.id.notice) as NoticeUI? ?: return
        NoticeHelper.animation?.stop()
        NoticeHelper.animation = notice.show(message, describe(message))
        activity.runDelayed(3_000L) {
            if (notice.current() === message) activity.releaseNoticeAnimation()
        }
    }

    companion object {
        /** The line a notice shows for [message]. */
        fun describe(message: Conversation.ChatMessage): String = when (message.type) {
            Conversation.ChatMessageType.CMT_Image -> "[图片]"
            Conversation.ChatMessageType.CMT_Call -> "[通话]"
            Conversation.ChatMessageType.CMT_Gift -> "[礼物]"
            else -> "发来一条新消息"
        }
    }
}

/** Web addresses open in the "web" page instead of being read as routes. */
object RouteInterceptor : RouterHub.Interceptor {
    override fun intercept(router: Router2, route: String, args: Bundle): Boolean {
        if (!route.startsWith("http://") && !route.startsWith("https://")) return false
        router.open("web", mapOf("url" to route), null, null, null)
        return true
    }
}

/** The configuration the host last saw. */
object ConfigHolder {
    var configuration: Configuration? = null
}
