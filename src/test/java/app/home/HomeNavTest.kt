package app.home

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.alert.CommonAlertDialog
import app.auth.realname.RealNameAuthPage
import app.chat.model.ChatSource
import app.chat.ui.Chat2SessionPage
import app.odin.call.gift.CallTypeSelectDialog
import app.odin.call.gift.CallUi
import com.talnomex.android.features.session.call.CallFab
import app.util.openChatWithUser
import imkit.call.manager.CallManager
import pub.fury.im.agora.AgoraModule
import app.base.ui.navigation.RouteUtils
import app.config.UpgradeManager
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.LoginManager
import app.login.MobileLoginPage
import app.login.RegisterPage
import app.login.Session
import app.notice.NoticePage
import app.util.AppUtils
import app.web.NotFoundPage
import app.web.WebPage
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.features.home.newIntent
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import imkit.IMSdk
import imkit.message.MessageId
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pb.Conversation
import pb.Default
import pb.Group
import pb.Notice
import pb.User
import standin.im.ImServer

/** Home and navigation from the start: IM pushes, launch intents, consent, upgrade, links, the web page's bridge. */
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING) // the push test logs out last
class HomeNavTest {
    private val host = AppRunner()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        // a new process: the IM client of an earlier test's start is gone, and the file provider's roots (this test's data dir)
        IMSdk.client?.disconnect()
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        ImServer.reset()
        UpgradeManager.getInstance().upgradeInfo = null
    }

    @After
    fun stop() = host.stop()

    /** Signed in (location granted before) to home, its entry pop-ups closed; the user's id. */
    private fun home(): Long {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:nav", "d1", 1)
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(login.user.uid)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.launch()
        host.pageUnder<HomeFragment>()
        host.page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
        (host.page<NewUserRewardsDialog>().requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
        host.waitFor { host.activity.router.current as? HomeFragment }
        host.waitFor { IMSdk.client?.takeIf { it.userId == login.user.uid } }
        return login.user.uid
    }

    private fun notices(): List<Notification> = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun noticePush(uid: Long, type: Notice.NoticePushType, content: String = "", router: String = "") =
        ImServer.push(uid, MessageId.PT_NoticePush.name, Notice.NoticePushResponse.newBuilder().setType(type).setContent(content).setRouter(router).build().toByteArray())

    private fun route(link: String) = host.activity.lifecycleScope.launch { AppUtils.routeUri(link, host.activity.router, host.activity) }

    private fun currentRoute(): String? = host.activity.router.current?.let(RouteUtils::routeName)

    @Test
    fun withImPushesEachKindDoesWhatItSays() {
        val uid = home()
        // LED broadcasts: the queue keeps the latest 30
        PendingRegistry.items.clear()
        repeat(31) {
            ImServer.push(uid, MessageId.PT_LedBroadcastMessage.name, Default.LedBroadcastMessage.newBuilder().setContent("led $it").build().toByteArray())
        }
        // pushes reach the host at once, before the marquee takes any
        assertEquals(30, PendingRegistry.items.size)
        assertEquals("led 1", PendingRegistry.items.first().content)
        assertEquals("led 30", PendingRegistry.items.last().content)
        // a party broadcast reaches the pages that listen
        val heard = ArrayList<Group.PartyBroadcast>()
        host.activity.addListener(object : PageEventListener {
            override fun onPartyBroadcast(broadcast: Group.PartyBroadcast) { heard += broadcast }
        })
        ImServer.push(uid, MessageId.PT_PartyBroadcast.name, Group.PartyBroadcast.newBuilder().setTopContent("party on").build().toByteArray())
        assertEquals("party on", host.waitFor { heard.firstOrNull() }.topContent)
        // a pop-up push opens the common alert with its text
        ImServer.push(uid, MessageId.PT_PopWindowPushMessage.name,
            Default.PopWindowPushResponse.newBuilder().setDesc("限时活动").setBottomBtnText("去看看").setBottomBtnRouter("notice").build().toByteArray())
        val alert = host.page<CommonAlertDialog>()
        assertEquals("限时活动", alert.requireView().findViewById<TextView>(app.R.id.alertDesc).text.toString())
        alert.requireView().findViewById<View>(app.R.id.alertClose).performClick()
        host.waitFor { host.activity.router.current as? HomeFragment }
        // a notice push posts a notification with its text
        noticePush(uid, Notice.NoticePushType.Notice, "你有一条新通知", "notice")
        host.waitFor { notices().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "你有一条新通知" } }
        // kick-out: signed in elsewhere, this device logs out to register
        noticePush(uid, Notice.NoticePushType.KickOut)
        host.page<RegisterPage>()
        assertNull(LoginManager.getSid())
    }

    @Test
    fun notificationsOpenTheirPages() {
        val uid = home()
        // the notice notification opens its route
        noticePush(uid, Notice.NoticePushType.Notice, "系统通知", "notice")
        val notice = host.waitFor { notices().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "系统通知" } }
        host.newIntent(shadowOf(notice.contentIntent).savedIntent)
        host.page<NoticePage>()
        // a chat message's notification opens the chat with its sender
        val peer = host.store.createUser(2)
        val message = Conversation.ChatMessage.newBuilder().setUser(User.UserInfo.newBuilder().setUserId(peer.uid).setNickname("小美"))
            .setType(Conversation.ChatMessageType.CMT_Text).setContent(Conversation.ChatMessageContent.newBuilder().setText("在吗")).build()
        ImServer.send(peer.uid, uid, MessageId.PT_ChatMessage.name, message.toByteArray())
        val chat = host.waitFor { notices().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "小美" } }
        host.newIntent(shadowOf(chat.contentIntent).savedIntent)
        host.waitFor { currentRoute()?.takeIf { it == "session" } }
    }

    @Test
    fun anOlderNoticeNotificationOpensItsOwnRoute() {
        val uid = home()
        noticePush(uid, Notice.NoticePushType.Notice, "系统通知", "notice")
        val older = host.waitFor { notices().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "系统通知" } }
        noticePush(uid, Notice.NoticePushType.Notice, "活动通知", "https://pages.example/activity")
        host.waitFor { notices().firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "活动通知" } }
        // the older notification still opens the notice page, not the newer one's web page
        host.newIntent(shadowOf(older.contentIntent).savedIntent)
        val opened = host.waitFor { host.activity.router.current?.takeIf { it is NoticePage || it is WebPage } }
        assertTrue("opened $opened", opened is NoticePage)
    }

    @Test
    fun linksOpenWhatTheyName() {
        host.store.layout["page_ads"] = listOf(mapOf("type" to "chat", "image" to "https://img.example/ad.png", "url" to "https://pages.example/act?sid=[sid]"))
        home()
        val home = host.pageUnder<HomeFragment>()
        val menu = home.requireView().findViewById<LinearLayout>(R.id.homeMenu)
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text == "消息" }.performClick()
        // the chat list pulls to refresh with the classics header
        val refresh = host.waitFor { pages(home).firstOrNull { it is app.chat.ChatListPage && it.view != null }?.view?.let { findAll(it).filterIsInstance<SmartRefreshLayout>().firstOrNull() } }
        assertTrue(refresh.refreshHeader is ClassicsHeader)
        // the chat tab's ad opens its https link in the web page, the session in place of [sid]
        host.waitFor { host.activity.findViewById<View>(R.id.commonAdFabImage) }.performClick()
        val web = host.page<WebPage>()
        assertEquals("https://pages.example/act?sid=${LoginManager.getSid()}", web.requireArguments().getString("url"))
        // harden://?url= names a route
        route("harden://?url=notice")
        host.page<NoticePage>()
        // pop closes the page on top
        route("pop")
        host.page<WebPage>()
        // a name no route has ends on page404
        route("nosuchpage")
        host.page<NotFoundPage>()
    }

    private fun pages(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = f.childFragmentManager.fragments.flatMap { listOf(it) + pages(it) }

    private fun findAll(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { findAll(it) }?.toList() ?: emptyList())

    @Test
    fun webPageCallsReachTheirNativeFlows() {
        val uid = home()
        route("https://pages.example/activity")
        val web = host.page<WebPage>().requireView() as WebView
        // check-in: the server keeps the day
        assertEquals(0, org.json.JSONObject(host.jsCall(web, """{"action":"clockin"}""")).getInt("code"))
        assertTrue(host.store.user(uid)!!.checkInDays.isNotEmpty())
        // an invitation without content fails; so does an action the app doesn't know
        assertEquals(1, org.json.JSONObject(host.jsCall(web, """{"action":"invite","body":""}""")).getInt("code"))
        assertEquals(1, org.json.JSONObject(host.jsCall(web, """{"action":"fly"}""")).getInt("code"))
        // an APK is downloaded from the server and handed to the installer
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        val apk = "${app.net.ApiClient.retrofit().baseUrl()}download/app.apk"
        assertEquals(0, org.json.JSONObject(host.jsCall(web, """{"action":"apk","body":"apk_url=$apk"}""")).getInt("code"))
        val install = host.waitFor { shadowOf(host.activity).nextStartedActivity?.takeIf { it.type == "application/vnd.android.package-archive" } }
        assertEquals("com.talnomex.android.provider", install.data!!.authority)
        // a purchase goes to the pay stand-in, which answers unpaid: no VIP
        host.jsCall(web, """{"action":"buy_product","body":"sn=vip1&pay_type=wxpayh5&type=vip"}""")
        assertFalse(host.store.user(uid)!!.vip)
        // a pop-up pushed meanwhile waits: nothing covers the web page
        ImServer.push(uid, MessageId.PT_PopWindowPushMessage.name, Default.PopWindowPushResponse.newBuilder().setDesc("稍后").build().toByteArray())
        host.waitFor { RealTimePopUpController.pendingAlerts.firstOrNull { it.path == "commonAlert" } }
        assertTrue(host.activity.router.current is WebPage)
    }

    @Test
    fun registerAsksConsentWhenTheServerSaysSo() {
        @Suppress("UNCHECKED_CAST")
        (host.store.global["param_conf"] as MutableMap<String, Any?>)["show_privacy_confirm"] = true
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val register = host.page<RegisterPage>().requireView()
        val agreed = register.findViewById<CheckBox>(R.id.privacyCheckIcon)
        register.findViewById<View>(R.id.mobileLogin).performClick()
        host.page<PrivacyConfirmDialog>().requireView().findViewById<Button>(R.id.privacyAgree).performClick()
        host.page<MobileLoginPage>()
        assertTrue(agreed.isChecked)
    }

    @Test
    fun upgradeOfferPromptsAndOpensItsPage() {
        host.store.upgradeOffer = mapOf("upgrade_type" to 1, "version" to "9.0.0", "url" to "https://dl.example/odin")
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        val prompt = host.page<UpgradeDialog>().requireView()
        assertEquals("发现新版本 9.0.0", prompt.findViewById<TextView>(R.id.upgradeText).text.toString())
        prompt.findViewById<Button>(R.id.upgradeConfirm).performClick()
        assertEquals("https://dl.example/odin", host.waitFor { shadowOf(host.activity).nextStartedActivity }.dataString)
        // an optional upgrade lets the start go on
        host.page<RegisterPage>()
    }

    @Test
    fun forcedUpgradeRefusedExits() {
        host.store.upgradeOffer = mapOf("upgrade_type" to 2, "version" to "9.0.0", "url" to "https://dl.example/odin")
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.launch()
        host.page<UpgradeDialog>().requireView().findViewById<Button>(R.id.upgradeCancel).performClick()
        host.waitFor { host.activity.isFinishing.takeIf { it } }
    }

    @Test
    fun galleryPickHandsItsPathToTheCaller() {
        // the device holds one photo (the media store stand-in lists it)
        val photo = java.io.File(context.cacheDir, "IMG_0001.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        val media = standin.media.MediaStoreStandIn().apply { add(photo, 8, 8) }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media)
        // a new account fills in its basic info: the avatar comes from the gallery
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:pick", "d1", 0)
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(login.user.uid)
        host.launch()
        val basic = host.page<app.profile.ui.BasicInfoPage>()
        basic.requireView().findViewById<View>(app.R.id.avatar).performClick()
        val gallery = host.page<app.gallery.GallerySelectorPage>()
        host.waitFor { gallery.view?.let { findAll(it).filterIsInstance<TextView>().firstOrNull { t -> t.text == "IMG_0001.png" } } }.performClick()
        // the picked photo is uploaded: the server keeps it, and the page keeps its url for the profile
        val url = host.waitFor { basic.avatarUrl }
        assertTrue(url in host.store.uploads.keys)
    }

    @Test
    fun homeEntryQueuesThePopUpsTheServerDecides() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:popups", "d1", 2)
        val peer = host.store.createUser(1)
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(login.user.uid)
        host.launch() // location never granted
        host.pageUnder<HomeFragment>()
        host.page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
        // the server recommends someone: say hi to all of them
        host.page<RecommendSayHiDialog>().requireView().findViewById<View>(R.id.sayHiAll).performClick()
        host.waitFor { host.store.messagesBetween(login.user.uid, peer.uid).firstOrNull() }
        (host.page<NewUserRewardsDialog>().requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
        // location is asked for; back from the system's prompt the request closes, and the time is kept (asked again after 24 h)
        host.page<PermissionRequestDialog>().requireView().findViewById<View>(app.R.id.open).performClick()
        host.waitFor { shadowOf(host.activity).lastRequestedPermission ?: shadowOf(host.activity).peekNextStartedActivity() }
        org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(host, "controller").pause().resume()
        host.waitFor { host.activity.router.current as? HomeFragment }
        val asked = app.layout.UserPrefs.prefsFor(login.user.uid).getLong("location_alert_show_time", 0)
        assertTrue(System.currentTimeMillis() - asked in 0..60_000)
    }

    @Test
    fun homeEntryPopUpsComeOncePerEntryNotOnEachReturn() {
        home()
        val checks = host.requests.count { it.first == "playground/titan/dashboard" }
        route("harden://?url=notice")
        host.page<NoticePage>()
        host.activity.onBackPressedDispatcher.onBackPressed()
        // back on home, which stays on top: no check-in again, no second entry check
        var calm = 0
        host.waitFor {
            assertFalse(host.activity.router.current is CheckInDialog)
            calm = if ((host.activity.router.current as? HomeFragment)?.view != null) calm + 1 else 0
            calm.takeIf { it >= 30 }
        }
        assertEquals(checks, host.requests.count { it.first == "playground/titan/dashboard" })
    }

    @Test
    fun userLinkOfAChatTopItemOpensThatUsersPage() {
        val her = host.store.createUser(2).apply { nickname = "小青" }
        host.store.layout["chat"] = linkedMapOf("top_items" to listOf(
            mapOf("key" to "her", "title" to "她", "url" to "harden://?url=user&params=userId%3D${her.uid}")))
        val chat = host.tab(host.startSignedIn("wx:user-link"), "消息")
        host.waitFor { chat.view?.findViewWithTag<View>("her")?.takeIf { it.isShown } }.performClick()
        val page = host.page<app.user.detail.UserPage>()
        host.waitFor { host.shown<TextView>(page.requireView()).firstOrNull { it.text == "小青" } }
    }

    @Test
    fun cameraPhotoHandsItsPathToTheCaller() {
        val uid = home()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // a camera app is installed
        val camera = android.content.ComponentName("camera.standin", "camera.standin.Camera")
        shadowOf(context.packageManager).addActivityIfNotPresent(camera)
        shadowOf(context.packageManager).addIntentFilterForActivity(camera,
            android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // mine tab -> edit profile -> avatar -> take a photo
        val home = host.pageUnder<HomeFragment>()
        home.requireView().findViewById<LinearLayout>(R.id.homeMenu).children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text == "我的" }.performClick()
        host.waitFor { home.view?.findViewById<View>(R.id.tv_edit)?.takeIf { it.isShown } }.performClick()
        val edit = host.page<app.profile.ui.ProfileEditPage>()
        edit.requireView().findViewById<View>(R.id.avatarSelectView).performClick()
        val sheet = host.page<app.gallery.SelectImageFromDialog>()
        findAll(sheet.requireView()).filterIsInstance<TextView>().first { it.text == "拍照" }.performClick()
        // the camera takes the picture into the file the app handed it, and answers OK
        val capture = host.waitFor { shadowOf(host.activity).nextStartedActivityForResult?.takeIf { it.intent.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE } }
        assertEquals(1002, capture.requestCode)
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.talnomex.android.provider", output.authority)
        val shot = java.io.File(context.getExternalFilesDir(null), output.path!!.removePrefix("/external_files/"))
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", shot)
        shadowOf(host.activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
        // the photo's path reaches the page, which uploads it as the avatar
        val url = host.waitFor { host.store.uploads.keys.firstOrNull() }
        host.waitFor { host.store.user(uid)!!.avatar.takeIf { it == url } }
    }

    @Test
    fun inboxAndProfilePushesRefreshWhatTheyName() {
        val uid = home()
        // inbox: the chat list is synced with the IM server, here a chat pinned on another device
        val peer = host.store.createUser(2)
        ImServer.send(peer.uid, uid, MessageId.PT_ChatMessage.name, Conversation.ChatMessage.newBuilder()
            .setType(Conversation.ChatMessageType.CMT_Text).setContent(Conversation.ChatMessageContent.newBuilder().setText("嗨")).build().toByteArray())
        val chat = host.waitFor { IMSdk.conversations().chatWith(peer.uid) }
        ImServer.pin(uid, chat.chatId, true)
        noticePush(uid, Notice.NoticePushType.Inbox)
        host.waitFor { IMSdk.conversations().chatWith(peer.uid)?.takeIf { it.isTop } }
        // profile update: the mine tab shows the name the server now holds
        val mine = host.tab(host.pageUnder<HomeFragment>(), "我的")
        val name = host.waitFor { mine.view?.findViewById<TextView>(R.id.tv_name)?.takeIf { it.text.isNotEmpty() } }
        host.store.user(uid)!!.nickname = "改过的名字"
        noticePush(uid, Notice.NoticePushType.ProfileInfoUpdate)
        host.waitFor { name.takeIf { it.text.toString() == "改过的名字" } }
    }

    @Test
    fun callNotificationAndResumeBringBackTheCallScreen() {
        val callee = host.store.login("wx:callee", "dc", 2).user
        val me = host.store.login("wx:caller", "d-wx:caller", 1).user.apply { diamonds = 500 }
        host.startSignedIn("wx:caller", 1)
        // the host creates the call service when the app binds it (after the activity set its notification up)
        val service = host.bindCallService()
        host.activity.lifecycleScope.launch { openChatWithUser(host.activity.router, callee.uid, false, ChatSource.Unknown) }
        host.waitFor { host.page<Chat2SessionPage>().view?.findViewById<View>(R.id.callFab)?.takeIf { it.isShown } }.performClick()
        host.shown<Button>(host.page<CallTypeSelectDialog>().requireView()).first { it.text == "语音通话" }.performClick()
        val call = host.page<CallUi>()
        AgoraModule.remoteJoin(host.waitFor { AgoraModule.joinedChannel().takeIf { it != 0L } }, callee.uid)
        host.waitFor { call.view?.findViewById<View>(R.id.civ_call_end)?.takeIf { it.isShown && it.isClickable } }
        // a forced toast about this call shows its text
        ImServer.push(me.uid, MessageId.PT_ForceToastWindowPush.name,
            Default.ForceToastWindowPushResponse.newBuilder().setMessageId(CallManager.currentMessage!!.id).setDesc("对方余额不足").build().toByteArray())
        host.waitFor { host.lastToast()?.takeIf { it == "对方余额不足" } }
        // put away under the bubble (the avatar opens the caller's page), the call notification's tap brings the call screen back
        fun minimize() {
            host.waitFor { host.activity.router.current as? CallUi }.requireView().findViewById<View>(R.id.ll_partner_avatar).performClick()
            try {
                host.waitFor { host.shown<CallFab>(host.activity.window.decorView).firstOrNull()?.takeIf { host.activity.router.current is app.user.detail.UserPage } }
            } catch (e: AssertionError) {
                throw AssertionError("on top ${host.activity.router.current}", e)
            }
        }
        try {
            minimize()
            host.newIntent(shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent)
            host.page<CallUi>()
            // put away again: back in front, the host shows the call screen again
            minimize()
            org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<*>>(host, "controller").pause().resume()
            host.page<CallUi>()
        } finally {
            CallManager.hangUp()
        }
    }

    @Test
    fun realNameLinkHandsTheResultToTheRealNamePage() {
        val uid = home()
        route("harden://?url=realNameAuth")
        host.page<RealNameAuthPage>()
        // the verification outside the app passed: the server holds it, and the app is opened through its link
        host.store.user(uid)!!.nameAuth = true
        host.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("talnomex://real_name_verify")))
        host.waitFor { host.activity.router.current as? HomeFragment }
        assertTrue(LoginManager.getUserInfo()!!.isNameAuth)
    }

    @Test
    fun appLinksGoToTheFlowsTheyName() {
        val me = host.store.login("wx:links", "d-wx:links", 2).user
        val party = host.store.addParty("夜聊派对", host.store.createUser(1).uid)
        host.startSignedIn("wx:links", 2)
        // the routes other parts' pages stand under: what counts here is that the link asks for them
        val asked = ArrayList<String>()
        val interceptor = platform.router.RouterHub.interceptor
        platform.router.RouterHub.interceptor = platform.router.RouterHub.Interceptor { router, name, args ->
            asked += name
            name in setOf("voiceMatch", "videoMatch", "personalVideoEdit", "sessionParty") || interceptor?.intercept(router, name, args) == true
        }
        fun wasAsked(route: String) = try {
            host.waitFor { asked.takeIf { route in it } }.clear()
        } catch (e: AssertionError) {
            throw AssertionError("asked $asked; on top ${host.activity.router.current}; ${host.lastToast()}", e)
        }
        // video match asks for real-name first
        route("videoMatch")
        host.pageUnder<RealNameAuthPage>().let { host.activity.router.close(it) }
        host.store.user(me.uid)!!.nameAuth = true
        // voice match and the video editor pass the auth gate (which loads the profile again, now verified)
        route("voiceMatch")
        wasAsked("voiceMatch")
        route("personalVideoEdit")
        wasAsked("personalVideoEdit")
        // verified, video match opens
        route("videoMatch")
        wasAsked("videoMatch")
        // party? joins the party it names; a party that is gone says so
        route("party?partyId=${party.id}")
        wasAsked("sessionParty")
        route("party?partyId=${party.id + 1000}")
        host.waitFor { host.lastToast()?.takeIf { it == "群聊已关闭" } }
    }
}
