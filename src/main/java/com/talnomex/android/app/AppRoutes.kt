/*
 * Builds the app's route table as an array of name to ScreenFactory pairs. The private helpers
 * page and tab fix the stack, singleton and transition flags. home assembles the home screen
 * together with its tab children. routes is filled once, when the object is first initialized.
 * Several names share one page class, such as settings and setting or voiceMatch and videoMatch.
 * Some routes declare typed arguments with arg, so a deep link's text can be read as those types.
 */
package com.talnomex.android.app

import app.account.ui.AgreementFragment
import app.account.ui.LoginFragment
import app.account.ui.SignInFragment
import app.chat.ChatActionDialog
import app.chat.ChatPage
import app.chat.OpenNoticeDialog
import app.chat.session2.ChatSessionPage
import app.chat.ui.Chat2SessionPage
import app.conversation.ConversationPage
import app.destiny.model.DestinyFragment
import app.feed.model.FeedsPage
import app.feed.model.ViewCacheFragment
import app.home.LauncherPage
import app.home.checkin.CheckInDialog
import app.home.mine.AuthenticationPage
import app.home.mine.LayoutPageFragment
import app.home.mine.MineFragment
import app.home.mine.PhoneAuthenticationPage
import app.home.recommend.MakeFriendPage
import app.home2.HomeFragment
import app.login.RegisterPage
import app.login.SelectWomanSexDialog
import app.login.WxLoginInterceptDialog
import app.mailbox.coroutine.MailboxFragment
import app.mailbox.coroutine.MailboxNoticeFragment
import app.mine.detail.MineDetailPage
import app.profile.ui.EditSloganPage
import app.profile.ui.OccupationSelectFragment
import app.profile.ui.ProfileEditPage
import app.session.party.PartySessionPage
import app.ui.videoplay.VideoPlayPage
import app.user.detail.UserPage
import app.vip.ui.VipFragment
import androidx.fragment.app.Fragment
import base.ui.route.ParamScreenBuilder
import base.ui.route.Route
import base.ui.route.ScreenBuilder
import base.ui.route.ScreenFactory
import base.ui.route.ScreenProvider
import com.talnomex.android.surface.home.mailbox.MailboxPage
import pub.fury.im.features.user.UserInfo

/**
 * The app's route table: each route name the app opens, with the page that shows it. Pages go on
 * the back stack and fade in; the home screen's tabs are its child routes, each made once.
 */
object AppRoutes {

    /**
     * Makes an ordinary route: on the back stack (inStack true), not reused (singleton false),
     * with the fade transition. It returns the ScreenBuilder itself rather than wrapping it, so
     * callers can still chain arg onto it, as userA, userDetail and commonAlert do. A
     * ScreenProvider would expose only the ScreenFactory methods, and arg is not one of them.
     */
    private fun <T : Fragment> page(cls: Class<T>) = ScreenBuilder(cls, true, false, Route.FADE_TRANSITION)

    /**
     * Makes a home tab: kept off the back stack and reused as a single instance, with
     * DEFAULT_TRANSITION, whose enter and exit pairs are all 0. The builder is wrapped in
     * ScreenProvider, which delegates only the ScreenFactory methods. As a result, no argument or
     * child can be added to a tab after it is made.
     */
    private fun <T : Fragment> tab(cls: Class<T>) = ScreenProvider(ScreenBuilder(cls, false, true, Route.DEFAULT_TRANSITION))

    /**
     * Builds a new home route on each call, with eight tab children keyed by name. The router
     * reaches a tab through child, which looks the name up in the map and returns null for an
     * unknown name. The home route itself goes on the back stack, is not a singleton and uses
     * DEFAULT_TRANSITION. home and homeA each call this function, so each holds its own builder
     * and its own tab factories.
     */
    private fun home(): ScreenFactory<*> = ScreenBuilder(HomeFragment::class.java, true, false, Route.DEFAULT_TRANSITION).children(
        Pair("makefriend", tab(MakeFriendPage::class.java)),
        Pair("destiny", tab(DestinyFragment::class.java)),
        Pair("feeds", tab(FeedsPage::class.java)),
        Pair("chat", tab(ChatPage::class.java)),
        Pair("mailbox", tab(MailboxPage::class.java)),
        Pair("mine", tab(MineFragment::class.java)),
        Pair("discover", tab(app.discover.feed.DiscoverPage::class.java)),
        Pair("match", tab(app.match.MatchPage::class.java))
    )

    @JvmStatic
    val routes: Array<Pair<String, ScreenFactory<*>>> = arrayOf(
        Pair("splash", ScreenBuilder(LauncherPage::class.java, false, false, Route.FADE_TRANSITION)),
        Pair("home", home()),
        Pair("homeA", home()),
        Pair("register", page(RegisterPage::class.java)),
        Pair("registerA", page(SignInFragment::class.java)),
        Pair("mobileLoginA", page(AgreementFragment::class.java).arg("sex", Int::class.javaObjectType)),
        Pair("selectSex", page(SelectWomanSexDialog::class.java)),
        Pair("selectSexA", ParamScreenBuilder(LoginFragment::class.java, true, false, null).build()),
        Pair("wxLoginIntercept", page(WxLoginInterceptDialog::class.java)),
        Pair("bindmobileA", page(PhoneAuthenticationPage::class.java)),
        Pair("authentication", page(AuthenticationPage::class.java)),
        Pair("session", page(ChatSessionPage::class.java)),
        Pair("session2", page(Chat2SessionPage::class.java)),
        Pair("sessionCSA", page(ConversationPage::class.java)),
        Pair("sessionParty", page(PartySessionPage::class.java)),
        Pair("profile", page(ProfileEditPage::class.java)),
        Pair("profileA", page(ProfileEditPage::class.java)),
        Pair("myUserPage", page(app.profile.ui.ProfileFragment::class.java)),
        Pair("myUserPageA", page(app.profile.ui.ProfileFragment::class.java)),
        Pair("user", page(UserPage::class.java)),
        Pair("userA", page(UserPage::class.java).arg("userInfo", UserInfo::class.java)),
        Pair("chargeVipA",
            ParamScreenBuilder(VipFragment::class.java, true, false, null).apply {
                // ParamScreenBuilder is a ScreenBuilder, so arg works inside apply. This call and
                // the next declare style and reason as String arguments, and build then returns
                // the same builder as its ScreenFactory.
                arg("style", String::class.java)
                // args is a LinkedHashMap, so the arguments keep their declaration order, and
                // declaring the same name again would replace its type.
                arg("reason", String::class.java)
            }.build()),
        Pair("newFeed", page(ViewCacheFragment::class.java)),
        Pair("newFeedA", page(ViewCacheFragment::class.java)),
        Pair("feedback", page(LayoutPageFragment::class.java)),
        Pair("feedbackA", page(LayoutPageFragment::class.java)),
        Pair("reportA", page(MailboxNoticeFragment::class.java)),
        Pair("callRecord", page(MailboxFragment::class.java)),
        Pair("callRecordA", page(MailboxFragment::class.java)),
        Pair("videoPlay", page(VideoPlayPage::class.java)),
        Pair("editSlogan", page(EditSloganPage::class.java)),
        Pair("occupationTwinListSelect", page(OccupationSelectFragment::class.java)),
        Pair("openNotice", page(OpenNoticeDialog::class.java)),
        Pair("chatAction", page(ChatActionDialog::class.java)),
        Pair("checkIn", page(CheckInDialog::class.java)),
        Pair("mobileLogin", page(app.login.MobileLoginPage::class.java)),
        Pair("teenagerIntercept", page(app.teen.mode.TeenagerInterceptPage::class.java)),
        Pair("teenagerModeRelieve", page(app.teen.mode.TeenagerModeRelievePage::class.java)),
        Pair("teenagerInterceptDialog", page(app.teen.mode.TeenagerInterceptDialog::class.java)),
        Pair("notice", page(app.notice.NoticePage::class.java)),
        Pair("privacyConfirm", page(app.home.PrivacyConfirmDialog::class.java)),
        Pair("web", page(app.web.WebPage::class.java)),
        Pair("page404", page(app.web.NotFoundPage::class.java)),
        Pair("rewards", page(app.home.rewards.NewUserRewardsDialog::class.java)),
        Pair("sayhi", page(app.home.RecommendSayHiDialog::class.java)),
        Pair("locationRequest", page(app.home.PermissionRequestDialog::class.java)),
        Pair("minetia", page(app.minetia.MineTiaPage::class.java)),
        Pair("newUserOnline", page(app.rallalia.UserRallaLiaPage::class.java)),
        Pair("setBasicProfile", page(app.profile.ui.BasicInfoPage::class.java)),
        Pair("settings", page(app.home.mine.SettingsPage::class.java)),
        Pair("setting", page(app.home.mine.SettingsPage::class.java)),
        Pair("chargeCoinA", page(app.payment.charge.CoinChargePage::class.java)),
        Pair("coinBill", page(com.talnomex.android.payment.history.CoinBillPage::class.java)),
        Pair("consumeLog", page(com.talnomex.android.payment.history.ConsumeLogPage::class.java)),
        Pair("withdrawRecord", page(app.profit.ui.WithdrawRecordFragment::class.java)),
        Pair("integral", page(app.profit.ui.IntegralFragment::class.java)),
        Pair("packages", page(com.talnomex.android.features.me.packages.PackagePage::class.java)),
        Pair("earnMoney", page(app.home.mine.EarnMoneyPage::class.java)),
        Pair("giftModal", page(app.odin.call.gift.modal.GiftModal::class.java)),
        Pair("quickReply", page(app.chat.ui.QuickReplyModal::class.java)),
        Pair("report", page(app.user.detail.UserReportPage::class.java)),
        Pair("modifyUserRemark", page(app.user.detail.ModifyUserRemarkPage::class.java)),
        Pair("gallery", page(app.detail.album.ImageGalleryPage::class.java)),
        Pair("feedImageGallery", page(app.detail.album.ImageGalleryPage::class.java)),
        Pair("editNickname", page(app.profile.ui.EditNicknamePage::class.java)),
        Pair("singlePicker", page(app.profile.ui.SinglePickerPage::class.java)),
        Pair("propertyList", page(app.profile.ui.PropertyListFragment::class.java)),
        Pair("commonAlert", page(app.alert.CommonAlertDialog::class.java)
            .arg("alertInfo", com.talnomex.android.features.alert.CommonAlertInfo::class.java).arg("image_overlay", Boolean::class.javaObjectType)),
        Pair("levelNotEnough", page(app.auth.realname.LevelNotEnoughDialog::class.java)),
        Pair("realNameAuth", page(app.auth.realname.RealNameAuthPage::class.java)),
        Pair("manualRealNameAuth", page(app.auth.realname.IdCardPage::class.java)),
        Pair("upgrade", page(app.home.UpgradeDialog::class.java)),
        Pair("gallerySelector", page(app.gallery.GallerySelectorPage::class.java)),
        Pair("selectImageFrom", page(app.gallery.SelectImageFromDialog::class.java)),
        Pair("editOneClickSayHiMsg", page(app.chat.wantchat.EditOneClickSayHiMsgPage::class.java)),
        Pair("callTypeSelect", page(app.odin.call.gift.CallTypeSelectDialog::class.java)),
        Pair("chargeCoinsInCall", page(app.odin.call.gift.ChargeCoinsInCallDialog::class.java)),
        Pair("ttCall", page(app.odin.call.gift.CallUi::class.java)),
        Pair("callFeedback", page(app.odin.call.gift.CallFeedbackModal::class.java)),
        Pair("grabRedPacket", page(app.party.redpacket.grab.GrabRedPacketModal::class.java)),
        Pair("rankListContainer", page(app.session.party.PartyRankListDialog::class.java)),
        Pair("memberContainer", page(app.session.party.PartyMemberListDialog::class.java)),
        Pair("fakeCall", page(app.match.FakeCallPage::class.java)),
        Pair("sendRedPacket", page(app.session.party.SendRedPacketDialog::class.java)),
        Pair("userDetail", page(UserPage::class.java).arg("userInfo", UserInfo::class.java)),
        Pair("feedActionModal", page(app.detail.album.FeedActionModal::class.java)),
        Pair("feedsThumbup", page(app.discover.feed.FeedThumbUpFragment::class.java)),
        // the auth centre's real-person row opens the real-name page too (ImmortalClickListener)
        Pair("realPersonAuth", page(app.auth.realname.RealNameAuthPage::class.java)),
        Pair("partyGift", page(app.odin.call.gift.modal.GiftModal::class.java)),
        Pair("call", page(app.odin.call.gift.UserCallDialog::class.java)),
        Pair("emotionalQA", page(app.profile.ui.EmotionalQAPage::class.java)),
        Pair("uploadVoiceSign", page(app.profile.ui.UploadVoiceSignPage::class.java)),
        Pair("personalVideoEdit", page(app.personal.video.edit.PersonalVideoEditFragment::class.java)),
        Pair("editVideoBg", page(app.personal.video.edit.LocalVideoSelectPage::class.java)),
        Pair("voiceMatch", page(app.match.MatchingPage::class.java)),
        Pair("videoMatch", page(app.match.MatchingPage::class.java)),
        Pair("editGallery", page(app.gallery.edit.EditGalleryFragment::class.java)),
        Pair("wantChat", page(app.chat.wantchat.WantChatPage::class.java)) // guessed name: no link in the tree names it
    )
}
