/*
 * Hosts the app's main screen and acts as the process-wide host for messaging, calls, pop-ups, web
 * bridge and payment callbacks. onCreate wires these parts into global singletons in a fixed
 * order: it secures the window, checks the signing certificate, sets up views and bridges,
 * configures the messaging service and call manager, and registers routes last before launching
 * the home route task. Pushes from the messaging SDK arrive through onImMessage and are moved to
 * the main thread. From there they go to notices, broadcast listeners, pop-ups or toasts. The
 * isVisible flag, set in onResume and cleared in onPause, decides which of them may show anything.
 * onResume restores or drops the call UI, and onDestroy unregisters what onCreate registered.
 */
package com.talnomex.android.features.home

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.util.AppUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.talnomex.android.BuildConfig
import com.talnomex.android.R
import com.talnomex.android.app.AppRoutes
import app.layout.GiftSvgaLoader
import com.talnomex.android.app.SvgaInitializer
import app.login.LoginManager
import com.talnomex.android.features.alert.CommonAlertInfo
import app.alert.helper.PopUpAvailableObserver.instance as CallAvailabilityObserver
import app.alert.helper.PopUpBase
import app.home.CallManagerUnavailablePredicate
import app.home.CallServiceInitCoroutine
import app.home.ChannelNotificationLambda
import app.home.PageEventListener
import app.home.PendingRegistry as ConfigRepository
import app.home.VoiceViewModel
import app.home.LoginStateCondition
import app.util.logout
import app.home.onPartyBroadcast
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import com.talnomex.android.features.guide.UserGuideView
import app.profile.ui.UserViewModel as HomeViewModel
import com.talnomex.android.features.profile.verify.RealNameFragment
import com.talnomex.android.features.room.VoicePlayer
import com.talnomex.android.features.room.session.RoomSession
import com.talnomex.android.features.session.FakeCallHandler
import com.talnomex.android.features.session.WebFlowUtil
import com.talnomex.android.features.session.call.CallFab
import com.talnomex.android.features.session.call.CallSoundListener
import com.talnomex.android.notification.IMChannels
import com.talnomex.android.notification.NoticeHelper
import com.talnomex.android.pay.AlipayCallback
import com.talnomex.android.pay.AlipayH5Callback
import com.talnomex.android.widget.broadcast.BroadcastKeyword
import app.widget.job.broadcast.BroadcastItem as Chat2SessionPage
import com.talnomex.android.widget.click.ThrottleClickListener
import com.talnomex.android.widget.notice.NoticeUI
import common.context.ContextProvider
import common.ext.awaitLogin
import common.ext.launchWithDelay
import common.ext.openRoute
import common.ext.openUserProfile
import common.ext.runOnMain
import common.ext.showToast
import common.ext.toast
import com.google.protobuf.MessageLite
import imkit.IMSdk
import imkit.call.FakeCallConfig
import imkit.call.buildRequest
import imkit.call.clearNoticeState
import imkit.call.fadeOut
import imkit.call.findChat
import imkit.call.manager.CallFabHolder
import imkit.call.manager.CallManager
import imkit.call.manager.CallSignalSync
import imkit.call.manager.engine.RtcEngineProvider
import imkit.call.manager.listener.CallLogListener
import imkit.call.manager.ui.CallFabHost
import imkit.client.ConversationCenter
import imkit.client.ImClient
import imkit.error.SignatureMismatchException
import imkit.host.HostLifecycleCallback
import imkit.host.HostViewModel
import imkit.host.IMService
import imkit.host.ImCallback
import imkit.host.ImServiceConfig
import imkit.host.service.DefaultImService
import imkit.host.service.ImServiceProvider
import imkit.host.service.NetworkMonitor
import imkit.host.state.ImState
import imkit.host.viewmodel.NoticeViewModel
import imkit.host.viewmodel.chat.ChatViewModel
import imkit.host.viewmodel.party.PartyViewModel
import imkit.message.ImMessage
import imkit.message.MessageId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.AppConfig2 as Logs
import app.net.ApiResult
import payment.MatchConfig
import payment.PayConfig
import pb.Conversation
import pb.Default
import pb.Group
import pb.Notice
import platform.account.AccountStore
import platform.attribution.AttributionFallback
import platform.event.DeviceUtils
import platform.jsbridge.JsBridgeConfig
import platform.jsbridge.JsCall
import platform.jsbridge.JsPromptHandler
import platform.router.RouterHub
import platform.security.SecurityConfig
import profile.ProfileLoader
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import pub.fury.im.features.user.UserProps
import pub.fury.im.imsdk.IMFGService
import pub.fury.im.imsdk.impl.IMLifecycleObserver
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.UserConfig
import pub.fury.platform.router.ui.RouterActivity
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements CallFabHost so CallManager can show, hide and query the floating call button through
 * this activity, and ImCallback so the messaging SDK delivers pushes and auth events here;
 * onCreate registers the activity for both roles.
 */
class MainActivity : RouterActivity(), CallFabHost, ImCallback {

    /**
     * Maps view ids to findViewById results for findCachedView. A null result is stored too, but
     * it reads back as null, so that id is looked up again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()

    private val hostContainerId = 2131361793

    /**
     * Gets the chat and party view models attached in onCreate and is then registered as a
     * messaging callback.
     */
    val hostViewModel: HostViewModel by viewModels()

    val notifyViewModel: NoticeViewModel by viewModels()

    /**
     * Used by findChat when a notice or a message intent has to open a chat with another user.
     */
    val chatViewModel: ChatViewModel by viewModels()

    private val partyViewModel: PartyViewModel by viewModels()

    /**
     * Refreshed when the messaging client is authorized, and receives every loaded profile through
     * LoginManager.profileListener.
     */
    val imViewModel: HomeViewModel by viewModels()

    /** [imViewModel] for Kotlin callers that ask for it by its getter name. */
    @JvmName("imViewModelOf")
    fun getImViewModel(): HomeViewModel = imViewModel

    /** The activity's router, which the customer-service chat opens its page on. */
    val viewModel: app.router.Router2 get() = getRouterViewModel()

    /**
     * playingVoice holds the id of the voice clip that VoicePlayer reports as playing.
     */
    val voiceViewModel: VoiceViewModel by viewModels()

    /**
     * True only between onResume and onPause. Profile-update and notice pushes, pop-up windows and
     * forced toasts are dropped while it is false. Kick-out, inbox, LED and party broadcasts are
     * handled either way.
     */
    @set:JvmName("setPageVisible")
    var isVisible = false
    /**
     * Receives LED and party broadcasts from onImMessage. The list is iterated on the main thread.
     */
    var listeners: MutableList<PageEventListener> = ArrayList()
    /**
     * Adding the same listener twice has no effect, so each listener is called once per broadcast.
     */
    fun addListener(callback: PageEventListener) {
        if (listeners.contains(callback))
            return
        listeners.add(callback)
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    fun removeListener(callback: PageEventListener) {
        listeners.remove(callback)
    }

    /**
     * clearGuide does nothing while this is false and sets it back to false when it finishes.
     */
    @JvmField var guideShown = AtomicBoolean(false)
    /**
     * Emptied by clearGuide together with the guide container.
     */
    val guideViews = ArrayList<Any>()

    /**
     * Holds the exact PopUpCheck instance added to LoginManager's observers, so that onDestroy can
     * remove that same instance.
     */
    private var userPropsObserver: ((UserProps) -> Unit)? = null

    /**
     * Stops any hide animation that is still running before starting a new one, so at most one is
     * tracked in NoticeHelper.animation. clearNoticeState runs even when the notice view is
     * missing.
     */
    fun releaseNoticeAnimation() {
        val notice = findCachedView(R.id.notice) as NoticeUI?
        if (notice != null) {
            NoticeHelper.animation?.stop()
            NoticeHelper.animation = notice.playHide()
        }
        clearNoticeState()
    }

    /**
     * The order matters: the layout must be set before any findCachedView call, and routes are
     * registered and the home route task launched only after every singleton below has its
     * handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(window) {
            // The security provider decides whether screen capture is allowed. The dev flavor
            // never gets the secure flag.
            val provider = SecurityConfig.provider
            // Block screenshots and accessibility reading unless the provider allows them.
            if (!provider.allowScreenCapture() && BuildConfig.FLAVOR != "dev") {
                // FLAG_SECURE keeps the window out of screenshots, screen recordings and the
                // recent-apps preview.
                setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                val view = decorView
                // The delegate is set on the decor view, so it covers the whole view tree of the
                // window.
                view.accessibilityDelegate = SecureAccessibilityDelegate()
            }
        }

        // The notice, call button and guide container views that findCachedView returns come from
        // this layout.
        setContentView(R.layout.activity_host)

        // Release builds refuse to start when signed with an unexpected certificate.
        if (BuildConfig.BUILD_TYPE == "release") {
            // Each signing certificate fingerprint is uppercased with Locale.US, so the comparison
            // does not depend on the device language, and is checked against one expected value.
            val signatures = AppUtils.getAppSignaturesSHA1()
            val certificate =
                signatures.firstOrNull { it.uppercase(Locale.US) == "60:E0:3D:03:9F:0A:41:45:94:DB:90:1A:CC:32:5A:4F:A0:7A:0F:19" }

            // When no certificate matches, the exception carries every fingerprint joined
            // together, and onCreate stops there.
            if (certificate == null) {
                val joined = AppUtils.getAppSignaturesSHA1().joinToString()
                throw SignatureMismatchException(joined)
            }
        }

        launchTask(HomeStartTask(this))

        // When no token is present, the handler waits for login. With a token, it fetches the
        // "attribution" config; an error is ignored, success loads the gift animations, and any
        // other result type throws.
        AttributionFallback.handler = { reason: String ->
            if (Logs.warn) Log.w("ATTRIBUTION", "on app attribution fallback: $reason")
            val token = LoginManager.token()
            if (token.isNullOrEmpty()) {
                awaitLogin()
            } else {
                when (val result = AttributionRepository.fetchConfig(this@MainActivity, "attribution")) {
                    is ApiResult.Error -> {}

                    is ApiResult.Success -> {
                        result.data as UserConfig
                        GiftSvgaLoader.load()
                    }

                    else -> throw RuntimeException("unknown Result type $result")
                }
            }
        }

        initComponent@ run {
            (findCachedView(R.id.callFab) as CallFab).setup(this)

            // The click handler turns clickability off, opens the call UI in a new coroutine on
            // the main dispatcher, and restores clickability after the delay.
            val callFab = findCachedView(R.id.callFab) as CallFab?
            callFab?.setOnClickListener {
                // Ignore repeated taps for 500 ms.
                callFab.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    CallManager.openCallUi()
                }
                // Until this runs, further taps never reach the listener because the view is not
                // clickable.
                callFab.postDelayed({
                    callFab.isClickable = true
                }, 500L)
            }
        }

        popupController@ run {
            // Pop-ups wait for home (not over the splash, which home's opening takes away), and while signed out or while a
            // guide, a call, the web page or a saved state is in the way.
            RealTimePopUpController.activityProvider = { this }
            // All three must hold: the router has a home route, the login state condition returns
            // true (a null result counts as false), and a session id exists.
            RealTimePopUpController.condition = { getRouterViewModel().hasRoute("home") && LoginStateCondition(app.home.SetupModelsCallback(this), LoginManager.getSid() != null).invoke() == true }
            RealTimePopUpController.routerProvider = { getRouterViewModel() }
            // activityProvider was set just above, so this block always runs with this activity.
            // distinctUntilChanged means the observer sees only real changes, and the observation
            // ends with this activity's lifecycle.
            RealTimePopUpController.activityProvider?.invoke()?.let { activity ->
                CallFabHolder.serverAvailable.distinctUntilChanged().observe(activity, CallAvailabilityObserver)
            }
            // Lets the controller receive pushes directly; onDestroy removes it again.
            IMSdk.addCallback(RealTimePopUpController)
        }

        noticePush@ run {
            val notice = findCachedView(R.id.notice) as NoticeUI
            // The click handler opens the chat with the sender; the sender's profile when nobody is
            // signed in or the message is the user's own.
            notice.setOnClickListener(ThrottleClickListener(notice, true, notice, 500L) { message: Conversation.ChatMessage ->
                val userId = message.user.userId
                // With no signed-in user, or a message from the user themself, the profile opens
                // instead of a chat.
                val selfId = AccountStore.selfUserId()
                if (selfId == null || userId == selfId) {
                    openUserProfile(getRouterViewModel(), message.user.userId)
                } else {
                    // Only a successful lookup opens the chat, 50 ms later. An error result leaves
                    // the screen as it is.
                    val result = findChat(chatViewModel, message.user.userId, LoginManager.token())
                    if (result is ApiResult.Success) {
                        val chat = result.data as Conversation.Chat
                        runDelayed(50L) { WebFlowUtil.open(getRouterViewModel(), chat) }
                    }
                }
                // The call button is shown again if a call is ongoing, whichever page was opened.
                if (CallManager.isCalling()) {
                    showCallFab()
                }
            })
        }

        jsBridge@ run {
            // The token is read at each call, so the bridge always sees the current login.
            JsBridgeConfig.tokenProvider = {
                LoginManager.token()
            }
            JsBridgeConfig.messageHandler = { message: String ->
                launchWithDelay(block = JsMessageTask(this, message))
            }
            // The lambda returns true right away. The prompt result and web view are handed to
            // JsCallTask, which runs later.
            JsPromptHandler.handler = { jsCall: JsCall, jsPromptResult: JsPromptResult, view: WebView ->
                val router = getRouterViewModel()
                launchWithDelay(block = JsCallTask(jsCall, router, jsPromptResult, this, view))
                true
            }
        }

        initMessenger@ run {
            val host = hostViewModel
            // The chat and party view models are attached before the host is registered, so pushes
            // routed through the host find them.
            host.chatVM = chatViewModel
            host.partyVM = partyViewModel
            IMSdk.addCallback(host)
            // The map serves as a set of lifecycle callbacks; its values are always Unit.
            IMLifecycleObserver.callbacks[HostLifecycleCallback(host)] = Unit
        }

        service@ run {
            // These settings must be in place before initImSdk runs, because it reads foreground
            // to decide whether to start the service.
            ImServiceConfig.foreground = true
            ImServiceConfig.keepAlive = true
            IMChannels.message()
            ImServiceConfig.notificationFactory = ImNotificationFactory(this)
            ImServiceConfig.channel = IMChannels.service()
            ImServiceConfig.notificationId = 100
            (ImServiceProvider.get() as DefaultImService).deviceInfoProvider = ::provideDeviceInfo
            IMSdk.addCallback(this)
            // initImSdk takes this value as the context that starts and binds the service, and
            // throws if it is null.
            IMService.host = this
            // Observes the lifecycle of the whole process, not just this activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(IMLifecycleObserver)

            // An empty request uses the default network capabilities. If the connectivity service
            // is missing, no callback is registered. onDestroy unregisters the callback.
            val request = NetworkRequest.Builder().build()
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.registerNetworkCallback(request, NetworkMonitor)

            // The client is created once per process. A recreated activity reuses the existing
            // one.
            if (IMSdk.client == null) {
                IMSdk.client = ImClient(applicationContext)
            }
            // The session dependency gets a live value that maps every profile change to the
            // current VIP state.
            IMSdk.sessionDep = app.chat.session2.IMDepImpl(this, LoginManager.propsLiveData.map { LoginManager.isVip() })
            (ImServiceProvider.get() as DefaultImService).pushChecker = PushChecker
        }

        alipay@ run {
            // The two web payment keys get separate AlipayH5Callback instances bound to the host
            // view model. The "alipay" key gets a callback bound to this activity.
            PayConfig.checker = PayStateChecker
            MatchConfig.register("wxpayh5", AlipayH5Callback(hostViewModel))
            MatchConfig.register("alipayh5", AlipayH5Callback(hostViewModel))
            MatchConfig.register("alipay", AlipayCallback(this))
        }

        model@ run {
            val factory = RtcEngineProvider.get().engineFactory()
            val connector = ChannelNotificationLambda(this)
            val channel = IMChannels.call()
            val intent = IMChannels.launchIntent(this)
            CallManager.hostActivity = this
            // Reset on every creation so the call manager counts as active again with this
            // activity as its host.
            CallManager.released = false
            // The foreground call service gets its engine factory, launch intent, channel and
            // notification factory before any call can start it.
            with(RtcFGService) {
                engineFactory = factory
                launchIntent = intent
                this.channel = channel
                notificationFactory = connector
            }
            CallManager.fabHost = this
            CallFabHolder.callStarter = CallServiceInitCoroutine(this)
            CallFabHolder.callChecker = CallManagerUnavailablePredicate(this)
            CallFabHolder.listeners.add(CallLogListener)
            CallFabHolder.listeners.add(CallSoundListener)
            CallFabHolder.errorHandler = SetupModelsCallback()
            // Not tied to a lifecycle, so each availability change keeps reaching
            // onCallServerAvailableCallback until it is removed.
            CallFabHolder.serverAvailable.observeForever(::onCallServerAvailableCallback)

            // The loader captures this activity, so profiles are loaded in its context.
            LoginManager.profileLoader = { ProfileLoader.load(this@MainActivity) }
            // Each profile load (start, mine tab refresh) reaches the pages that show the user.
            LoginManager.profileListener = { p -> runOnUiThread { imViewModel.applyProfileResp(p) } }
            // The handler is set on every creation, so a recreated activity replaces the earlier one.
            FakeCallConfig.handler = FakeCallHandler(this, imViewModel.authorized)
            // The notice view model is registered before IMSdk.start(), and conversation changes
            // are observed forever until release in onDestroy.
            ImCallback.register(notifyViewModel)
            (IMSdk.conversations() as ConversationCenter).changes.observeForever(notifyViewModel)
            IMSdk.start()
            CallSignalSync.attach()

            // The observer is saved in userPropsObserver before it is added, so onDestroy can
            // remove it.
            val observer = PopUpCheck(this)
            userPropsObserver = observer
            LoginManager.observers().add(observer)
            LoginManager.hostCallback = AccountHostCallback(this)
            // This observation ends with the activity's lifecycle, unlike the forever observers
            // above.
            imViewModel.authorized.observe(this, LoginStateObserver)
            LoginManager.routeCallback = AccountRouteCallback(this)
            notifyViewModel.noticeState.observe(this, NotifyStateObserver(this))
            VoicePlayer.onVoicePlay = { voiceId: Long ->
                voiceViewModel.playingVoice.value = voiceId
            }
            // Runs only when SvgaInitializer invokes it. It sets up the shared parser with this
            // context and turns off its logging.
            SvgaInitializer.initializer = {
                SVGAParser.shareParser().init(this)
                SVGALogger.setLogEnabled(false)
            }
        }

        if (Logs.info) Log.i("INIT", "init route")
        RouterHub.interceptor = RouteInterceptor
        // Routes are registered before the router is read and before HomeRouteTask runs, which
        // receives the saved state for restoring.
        RouterHub.get().register(AppRoutes.routes)
        val router = getRouterViewModel()
        launchTask(HomeRouteTask(this, savedInstanceState, router))
    }

    /**
     * Every availability change builds a device status request carrying that flag and sends it on
     * the Default dispatcher.
     */
    private fun onCallServerAvailableCallback(available: Boolean) {
        val request = buildRequest<Default.DeviceStatusRequest>(DeviceStatusBuilder(available))
        launch(Dispatchers.Default, block = SendDeviceStatusTask(request))
    }

    private fun provideDeviceInfo(): String {
        return ""
    }

    /**
     * The previous configuration is captured before it is replaced, so the report contains both
     * the old and the new value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val old = ConfigHolder.configuration
        ConfigHolder.configuration = newConfig
        launchTask {
            DeviceUtils.report("configuration_change") {
                this["new"] = newConfig.toString()
                this["old"] = old.toString()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    /**
     * The configuration is read again here, so changes made while the activity was paused are
     * picked up.
     */
    override fun onResume() {
        super.onResume()
        // pushes that show something (notices, pop-ups, toasts) are handled while the host is on screen
        isVisible = true

        ConfigHolder.configuration = resources.configuration
        // In front: pushes that show something (notice, pop-up, toast, notice bar) are shown now.
        isVisible = true

        // Restore or drop the call UI after the host comes back.
        runDelayed(1_000L) {
            // One second after resuming: during a live call with a known route, nothing happens if
            // the router already has that route. Otherwise the call UI opens when the button is
            // visible, or is relaunched when it is not. With a service and a live call but an
            // empty route, neither branch runs.
            val route = CallManager.callRoute
            if (CallManager.service != null && CallManager.isCalling()
                && route.isNotEmpty()
            ) {
                val visibleAtRouter = CallManager.hostActivity?.getRouterViewModel()
                if (visibleAtRouter != null && visibleAtRouter.hasRoute(route)) {
                    if (Logs.verbose) Log.v("OKIM/CALL", "launch call ui abort, exist already")
                } else {
                    if (Logs.verbose) Log.v("OKIM/CALL", "on host activity resumed, re-launch call ui now")
                    if (CallManager.fabHost?.isCallFabVisible() == true) {
                        CallManager.openCallUi()
                    } else {
                        CallManager.relaunchCallUi()
                    }
                }
            } else if (CallManager.service == null || !CallManager.isCalling()) {
                // With no service or no call, a call route still in the router is popped and the
                // call button is hidden.
                val visibleAt = CallManager.hostActivity
                if (visibleAt != null) {
                    val visibleAtRouter = visibleAt.getRouterViewModel()
                    if (visibleAtRouter != null && visibleAtRouter.hasRoute(route)) {
                        CallManager.hostActivity?.getRouterViewModel()?.popRoute(route)
                        if (Logs.debug) Log.d("OKIM/CALL", "on host resume, pop invalid call route: $route")
                    }
                }
                if (CallManager.fabHost?.isCallFabVisible() == true) {
                    CallManager.fabHost?.hideCallFab()
                }
            }
        }
    }

    /**
     * Payloads that are not notice pushes are ignored. Inbox refreshes and kick-outs happen even
     * in the background.
     */
    private fun handleNoticePush(message: ImMessage<MessageLite>) {
        val notice = message.payload as? Notice.NoticePushResponse ?: return
        if (notice.type == Notice.NoticePushType.KickOut) {
            // A kick-out clears the guide and the room session before the toast and logout.
            clearGuide()
            RoomSession.clear()
            toast("当前帐号已在其他设备登录")
            // Signed in on another device: this device's session is over.
            logout("当前帐号已在其他设备登录")
        } else if (notice.type == Notice.NoticePushType.ProfileInfoUpdate) {
            if (isVisible) {
                // Both the user props and the home page are refreshed, but only while the host is
                // visible.
                launch(block = RefreshUserPropsTask())
                launch(block = RefreshHomeTask(this))
            }
        } else if (notice.type == Notice.NoticePushType.Notice) {
            if (isVisible) {
                val content: CharSequence = notice.content
                val router = notice.router
                val notificationManager = NotificationManagerCompat.from(this)
                // The intent brings the router and type "notice" back to this activity, and
                // onNewIntent then opens that route.
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("router", router)
                intent.putExtra("type", "notice")
                // The request code is the router's hash code, so notices with the same router
                // share one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the newest
                // ones.
                val notification = NotificationCompat.Builder(this, IMChannels.message().id)
                    .setLargeIcon(AppUtils.getAppIcon()?.toBitmap())
                    .setSmallIcon(AppUtils.getAppIconId())
                    .setVibrate(longArrayOf(250L, 250L))
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setAutoCancel(true)
                    .setWhen(NoticeHelper.noticeTime)
                    .setContentText(content)
                    .setContentIntent(PendingIntent.getActivity(this, router.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                    .build()
                // The id is taken from the current millis, so each notice gets its own id; a new
                // notice with the same tag and id would replace the older one.
                val id = System.currentTimeMillis().toInt()
                notificationManager.notify("notice", id, notification)
            }
        } else if (notice.type == Notice.NoticePushType.Inbox) {
            launch(block = RefreshInboxTask())
        }
    }

    /**
     * Every push is handled on the main thread, because the handlers touch views, live data and
     * the listener list.
     */
    override fun onImMessage(message: ImMessage<MessageLite>) {
        runOnMain {
            when (message.type) {
                MessageId.PT_NoticePush -> {
                    handleNoticePush(message)
                }

                MessageId.PT_LedBroadcastMessage -> {
                    val response = message.payload as? Default.LedBroadcastMessage

                    if (response != null) {
                        val headImgUrl = response.headerImageUrl
                        val headImgRouter = response.headerImageRouter
                        val content = response.content
                        val keyWordList = response.keywordListList.map {
                            BroadcastKeyword(it.startIndex.toInt(), it.endIndex.toInt(), it.color, it.router)
                        }.toList()
                        // A lock time of zero or less becomes 15: 0 gives 15, 8 stays 8.
                        val locktime = if (response.lockTime.toInt() <= 0) 15 else response.lockTime.toInt()

                        val item = Chat2SessionPage(headImgUrl, headImgRouter, content, keyWordList, locktime)
                        // A countdown that is not positive starts from the lock time.
                        if (item.countdown <= 0) {
                            item.countdown = item.lockTime
                        }

                        // Keep at most 30 pending broadcasts, dropping the oldest.
                        if (ConfigRepository.items.size < 30) {
                            ConfigRepository.items.add(item)
                            if (Logs.debug) Log.d("BVM", "new come -> dir add -> ${item.content}")
                        } else {
                            // With 30 items already queued, removing the first one and adding the
                            // new one keeps the size at 30.
                            ConfigRepository.items.removeAt(0)
                            ConfigRepository.items.add(item)
                            if (Logs.debug) Log.d("BVM", "new come -> remove first and add ${item.content}")
                        }

                        // Listeners receive the raw response, not the queued item.
                        listeners.forEach { it.onLedBroadcast(response) }
                    }
                }

                MessageId.PT_PopWindowPushMessage -> {
                    if (isVisible) {
                        if (Logs.debug) {
                            Log.d("POPUP", "get new PT_PopWindowPushMessage")
                        }

                        val response = message.payload as? Default.PopWindowPushResponse

                        if (response != null) {
                            // The message id becomes the pop-up's key.
                            val key = message.id.toString()

                            val info = CommonAlertInfo(
                                imageUrl = response.imageUrl,
                                desc = response.desc,
                                bottomBtnText = response.bottomBtnText,
                                bottomBtnRouter = response.bottomBtnRouter
                            )
                            val pair = mapOf("alertInfo" to info, "image_overlay" to false)
                            // The alert info and image_overlay flag travel to the "commonAlert"
                            // pop-up as its parameters.
                            val popup = PopUpBase(key, "commonAlert", "commonAlert", pair)
                            RealTimePopUpController.show(popup)
                        }
                    }
                }

                MessageId.PT_ForceToastWindowPush -> {
                    if (isVisible) {
                        val response = message.payload as? Default.ForceToastWindowPushResponse
                        if (response != null) {
                            val current = CallManager.currentMessage
                            // The toast is shown only when it refers to the call message that is
                            // current.
                            if (current != null && current.id == response.messageId) {
                                val msg = response.desc
                                // The y offset is a third of the display height: 2400 px gives
                                // 792. Without a window manager the height is -1, and the offset
                                // truncates to 0.
                                val windowManager = ContextProvider.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                                val height = if (windowManager == null) {
                                    -1
                                } else {
                                    val point = Point()
                                    windowManager.defaultDisplay.getSize(point)
                                    point.y
                                }
                                showToast(msg, true, gravity = Gravity.TOP, yOffset = (height * 0.33).toInt())
                            }
                        }
                    }
                }

                MessageId.PT_PartyBroadcast -> {
                    val broadcast = message.payload as? Group.PartyBroadcast
                    // The payload may be null when it has another type, and it is passed to each
                    // listener as it is.
                    listeners.forEach { it.onPartyBroadcast(broadcast) }
                }

                else -> {}
            }
        }
    }

    /**
     * Requires IMSdk.client and IMService.host, which onCreate sets, and throws otherwise.
     * Listeners are told of a service destroy event while the listener list is locked, before the
     * service is started again.
     */
    fun initImSdk() {
        if (Logs.debug) Log.d("Main", "host init finished")

        val im = IMSdk.client ?: throw RuntimeException("call IMSdk.init first")

        synchronized(im.listeners) {
            for (listener in im.listeners) {
                if (Logs.verbose) Log.v("OKIM/DL", "notify service destroy event to ${listener.javaClass.simpleName}")
                listener.onServiceDestroyed(im)
            }
        }

        val context = IMService.host ?: throw IllegalStateException("call IMService#init first")

        val intent = Intent(context, IMFGService::class.java)

        // On Android O and later, a foreground service must be started with
        // startForegroundService. Nothing is started when foreground is off, but the service is
        // still bound.
        if (ImServiceConfig.foreground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else context.startService(intent)
        }

        // BIND_AUTO_CREATE creates the service if needed, and bound records whether binding
        // succeeded.
        val established = context.bindService(intent, IMService.connection, Context.BIND_AUTO_CREATE)
        IMService.bound.set(established)
        DeviceUtils.reporters().forEach { it.init(this) }
    }

    /**
     * Looks up the view on a cache miss and stores the result for the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Does nothing when the view is missing or is not a CallFab.
     */
    override fun hideCallFab() {
        val callFab = findCachedView(R.id.callFab) as? CallFab
        callFab?.hide()
    }

    /**
     * Returns early when the button is already visible, so the call service never gets the same
     * button attached twice. Without a call service the button becomes visible but stays
     * unattached.
     */
    override fun showCallFab() {
        val callFab = findCachedView(R.id.callFab) as? CallFab?
        if (callFab == null || callFab.visibility == View.VISIBLE) {
            return
        }

        callFab.visibility = View.VISIBLE
        val service = CallManager.service
        if (service != null) {
            service.refreshCallUi()
            callFab.attach(service)
            service.addCallUi(callFab)
        }
    }

    /**
     * A missing button counts as not visible.
     */
    override fun isCallFabVisible(): Boolean {
        val fab = findCachedView(R.id.callFab) as? CallFab
        return if (fab == null) {
            false
        } else {
            fab.visibility == View.VISIBLE
        }
    }

    /**
     * Refreshes the user view model and restores a pending room session unless RoomSession.state
     * is 5.
     */
    override fun onImAuthorized(userId: Long) {
        runOnMain {
            if (Logs.info) Log.i("INIT", "on im authorized")

            imViewModel.refresh()

            if (RoomSession.state != 5 && RoomSession.hasPending()) {
                RoomSession.restore()
            }
        }
    }

    /**
     * Only when the hub holds a home route, meaning the user got past login: a toast appears and
     * the guide and room session are cleared.
     */
    override fun onAuthInvalidated() {
        if (Logs.info) Log.i("INIT", "on auth invalidate")
        if (RouterHub.get().hasRoute("home")) {
            toast("登录状态失效")
            clearGuide()
            RoomSession.clear()
        } else {
            Log.i("OKIM", "on user auth invalidate, but user haven't not login yet, abort")
        }
    }

    /**
     * The guide's bitmap is recycled and its reference dropped before the container's views are
     * removed, then guideShown and guideViews are reset.
     */
    fun clearGuide() {
        if (!guideShown.get()) {
            return
        }

        val layout = findCachedView(R.id.guideContainer) as FrameLayout?
        val guide = layout?.getChildAt(0) as? UserGuideView
        (findCachedView(R.id.guideContainer) as FrameLayout?)?.fadeOut()
        if (guide != null) {
            guide.bitmap?.recycle()
            guide.bitmap = null
        }
        (findCachedView(R.id.guideContainer) as FrameLayout?)?.removeAllViews()
        guideShown.set(false)
        guideViews.clear()
    }

    override fun onImStateChanged(state: ImState) {}

    /**
     * Callbacks are removed before super.onDestroy, so no push reaches a host that is being
     * destroyed.
     */
    override fun onDestroy() {
        IMSdk.removeCallback(RealTimePopUpController)
        // A host that is gone handles no more pushes (a recreated host registers itself anew).
        IMSdk.removeCallback(this)

        super.onDestroy()

        // Undoes what onCreate set up on the notice view model, the signal sync, the push checker
        // and the network callback.
        notifyViewModel.release()

        CallSignalSync.detach()

        CallFabHolder.serverAvailable.removeObserver(::onCallServerAvailableCallback)

        (ImServiceProvider.get() as DefaultImService).pushChecker = null

        (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(NetworkMonitor)

        // Removes the same PopUpCheck instance that onCreate added.
        userPropsObserver?.let {
            LoginManager.observers().remove(it)
        }
    }

    override fun onHeartBeat(response: Default.HeartBeatResponse) {}

    override fun onFailure(failure: Failure) {}

    /**
     * The real-name link is checked first and handled whatever else the intent holds. After that,
     * exactly one branch runs: the call extra, a notice route, or serialized chat message bytes.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            // The real-name verification returns through its link, whatever else the intent holds.
            val uri = intent.data
            if (uri != null && uri.scheme == "talnomex" && uri.host == "real_name_verify") {
                val fragment = getRouterViewModel().getCurrent()
                if (fragment is RealNameFragment) {
                    fragment.onVerifyResult(intent)
                }
            }
            val callStartIntent = intent.getBooleanExtra("call_intent", false)
            if (callStartIntent) {
                CallManager.openCallUi()
            } else if ("notice" == intent.getStringExtra("type")) {
                // The route comes from the notice notification built in handleNoticePush.
                val route = intent.getStringExtra("router")
                launchTask {
                    openRoute(route, getRouterViewModel(), this@MainActivity)
                }
            } else {
                // While a fake call is on screen the message extra is ignored.
                if (getRouterViewModel().hasRoute("fakeCall")) {
                    return
                }
                val bytes = intent.getByteArrayExtra("message") ?: return

                // Protobuf parsing throws on bytes that are not a valid chat message.
                val message = Conversation.ChatMessage.parseFrom(bytes)
                // Opens the same profile-or-chat target as a click on the in-app notice.
                launchWithDelay {
                    val userId = message.user.userId
                    val selfId = AccountStore.selfUserId()
                    if (selfId == null || userId == selfId) {
                        openUserProfile(getRouterViewModel(), message.user.userId)
                    } else {
                        val result = findChat(chatViewModel, message.user.userId, LoginManager.token())

                        if (result is ApiResult.Success) {
                            val chat = result.data as Conversation.Chat
                            runDelayed(50L) { WebFlowUtil.open(getRouterViewModel(), chat) }
                        }
                    }
                }

                if (CallManager.isCalling()) {
                    showCallFab()
                }
            }
        }
    }

    /**
     * Results are forwarded to the router's current page, if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val current = getRouterViewModel().getCurrent()
        current?.onActivityResult(requestCode, resultCode, data)
    }
}
