package app.home.recommend

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.destiny.model.DestinyFragment
import app.home.PlaygroundUtils
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
import androidx.core.view.children
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import imkit.IMSdk
import com.google.android.material.tabs.TabLayout
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.surface.home.makefirend.VoiceMakeFriendPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.User
import java.time.LocalDate

/** The home tabs: make-friend (voice friends, recommend list), destiny with say-hi, the daily check-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val host = AppRunner()
    private lateinit var me: User

    @After
    fun stop() = host.stop()

    /** Signs a man in (checked in yesterday, so no new-user rewards; today too when [checkedInToday]) beside women named [names]; home, with the check-in pop-up up. */
    private fun start(vararg names: String, checkedInToday: Boolean = false): HomeFragment {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:tabs", "d1", 1)
        me = login.user
        me.checkInDays += LocalDate.now().minusDays(1)
        if (checkedInToday) me.checkInDays += LocalDate.now()
        me.recommendShown = true // no say-hi recommendation pop-up
        names.forEach { n -> host.store.createUser(2).nickname = n }
        Session.setSid(login.sid)
        PreferenceStore.setLastUid(me.uid)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.launch()
        return host.pageUnder()
    }

    /** Closes home's entry pop-ups (the check-in, shown again when home asks anew) until home is on top. */
    private fun closeCheckIn() {
        host.page<CheckInDialog>()
        host.waitFor {
            when (val top = host.activity.router.current) {
                is HomeFragment -> top
                is CheckInDialog -> null.also { top.view?.findViewById<View>(R.id.close)?.performClick() }
                is NewUserRewardsDialog -> null.also { (top.view as? ViewGroup)?.children?.filterIsInstance<Button>()?.singleOrNull()?.performClick() }
                else -> null
            }
        }
    }

    private fun toast(): String = host.waitFor { ShadowToast.getLatestToast() }.view!!.findViewById<TextView>(android.R.id.message).text.toString()

    /** Taps the [index]th home tab and waits for its page. */
    private fun tab(home: HomeFragment, index: Int): Fragment {
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > index } }
        val item = menu.getChildAt(index)
        item.performClick()
        return host.waitFor { home.childFragmentManager.fragments.firstOrNull { it.id == R.id.homeTabContainer && !it.isHidden }?.takeIf { item.isSelected && it.isResumed } }
    }

    /** The shown grid of [page] once it holds [n] rows. */
    private fun grid(page: Fragment, n: Int): RecyclerView = host.waitFor {
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        page.view?.let(::find)?.takeIf { it.isShown && it.childCount >= n && (it.adapter?.itemCount ?: 0) >= n }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun makeFriendShowsVoiceFriendsAndTheVoiceButtonOpensTheChat() {
        val home = start("小红", "小兰")
        closeCheckIn()
        val page = tab(home, 0) as MakeFriendPage
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf(page.getString(2131886638), page.getString(2131886967)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val voice = host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is VoiceMakeFriendPage && it.isResumed } }
        val rows = grid(voice, 2)
        host.print(voice)
        assertEquals(setOf("小红", "小兰"), (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.makeVoiceNameView).text.toString() }.toSet())
        // a card shows what it binds: no say-hi or letter buttons, which the voice card does not wire
        assertEquals(emptyList<Button>(), host.shown<Button>(rows.getChildAt(0)))
        // the voice button: auth 18, then the chat with her is made (and opened)
        val she = host.store.users.values.single { it.nickname == rows.getChildAt(0).findViewById<TextView>(R.id.makeVoiceNameView).text.toString() }
        rows.getChildAt(0).findViewById<View>(R.id.makeVoiceCallView).performClick()
        host.waitFor { IMSdk.conversations().chatWith(she.uid) }
    }

    @Test
    fun recommendListSaysHiChatsAndOpensTheUser() {
        val home = start("小红")
        closeCheckIn()
        val page = tab(home, 0) as MakeFriendPage
        page.requireView().findViewById<TabLayout>(R.id.tabLayout).let { it.selectTab(it.getTabAt(1)) }
        val list = host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is com.talnomex.android.surface.home.makefirend.RecommendPage && it.isResumed } }
        // the list is given a size and a layout pass, as a shown screen would
        fun rows(): RecyclerView = host.waitFor {
            list.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) >= 1 }?.also {
                if (it.childCount == 0) { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            }?.takeIf { it.childCount >= 1 }
        }
        assertEquals("小红", rows().getChildAt(0).findViewById<TextView>(R.id.nicknameTextView).text.toString())
        val she = host.store.users.values.single { it.nickname == "小红" }
        // the row opens her page
        rows().getChildAt(0).performClick()
        host.activity.router.close(host.page<app.user.detail.UserPage>())
        host.waitFor { when (val top = host.activity.router.current) {
            is CheckInDialog -> null.also { top.view?.findViewById<View>(R.id.close)?.performClick() }
            else -> top as? HomeFragment
        } }
        // say hi (auth 40) with the location; the row then offers the letter, which opens the chat with her
        rows().getChildAt(0).findViewById<View>(R.id.sayhiBtn).performClick()
        host.waitFor { host.store.messagesBetween(me.uid, she.uid).singleOrNull() }
        assertEquals(page.getString(R.string.str_match_say_hello_tips), toast())
        host.waitFor { rows().getChildAt(0).findViewById<View>(R.id.chatBtn).takeIf { it.isShown } }.performClick()
        host.waitFor { IMSdk.conversations().chatWith(she.uid) }
    }

    @Test
    fun recommendCardOfAUserWithAVoiceSignatureShowsItsPlayer() {
        host.store.createUser(2).apply { nickname = "小红"; voiceSlogan = "http://127.0.0.1/v/1.aac"; voiceSloganDuration = 15; voiceSloganStatus = 2 }
        val home = start()
        closeCheckIn()
        val page = tab(home, 0) as MakeFriendPage
        page.requireView().findViewById<TabLayout>(R.id.tabLayout).let { it.selectTab(it.getTabAt(1)) }
        val list = host.waitFor { page.childFragmentManager.fragments.firstOrNull { it is com.talnomex.android.surface.home.makefirend.RecommendPage && it.isResumed } }
        // the card shows the player with the voice's length in place of the signature
        val card = grid(list, 1).getChildAt(0)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.voiceIntroduceView).visibility)
        assertEquals("15\"", card.findViewById<TextView>(R.id.voiceLengthTextView).text.toString())
    }

    @Test
    fun destinySaysHiWithTheLocationAndTheCardTurnsToChat() {
        val home = start("小红")
        val she = host.store.users.values.single { it.nickname == "小红" }.apply { height = "165cm"; astrology = "天秤座" }
        closeCheckIn()
        val page = tab(home, 1) as DestinyFragment
        val card = grid(page, 1).getChildAt(0)
        host.print(page)
        assertTrue(texts(card).contains("小红"))
        // her tags, in the card's tags line
        assertEquals("165cm | 天秤座", card.findViewById<TextView>(R.id.simpleInfoView).text.toString())
        card.findViewById<ImageView>(R.id.haventUploadPhotoText).performClick()
        host.waitFor { host.store.messagesBetween(me.uid, she.uid).singleOrNull() }
        assertEquals(page.getString(R.string.str_match_say_hello_tips), toast())
        // the say-hi went out with the location the app holds, and the card now offers the chat
        assertEquals(PlaygroundUtils.latitude.toDoubleOrNull(), me.lat)
        host.waitFor { grid(page, 1).getChildAt(0).findViewById<ImageView>(R.id.haventUploadPhotoText).takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.ic_destiny_liked } }
    }

    /**
     * A chat opened from a card's letter ("/home@chat/session2") and closed with back: home shows its chat tab, with no
     * entry check again, and the other tabs come back on a tap.
     */
    @Test
    fun tabsSwitchAgainAfterAChatFromACardIsClosed() {
        val home = start("小红")
        closeCheckIn()
        val checks = host.requests.count { it.first == "playground/titan/dashboard" }
        val page = tab(home, 1) as DestinyFragment
        // say hi: the card turns to the letter, which opens the chat
        grid(page, 1).getChildAt(0).findViewById<ImageView>(R.id.haventUploadPhotoText).performClick()
        host.waitFor { grid(page, 1).getChildAt(0).findViewById<ImageView>(R.id.haventUploadPhotoText).takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.ic_destiny_liked } }.performClick()
        host.page<app.chat.ui.Chat2SessionPage>()
        host.activity.onBackPressedDispatcher.onBackPressed()
        // the route's home (a new one, made under the chat) on its chat tab; it stays on top, with no check-in again
        var calm = 0
        val again = host.waitFor {
            assertFalse(host.activity.router.current is CheckInDialog)
            calm = if ((host.activity.router.current as? HomeFragment)?.subRouter?.current == "chat") calm + 1 else 0
            (host.activity.router.current as HomeFragment).takeIf { calm >= 30 }
        }
        assertEquals(checks, host.requests.count { it.first == "playground/titan/dashboard" })
        assertTrue(tab(again, 0) is MakeFriendPage)
        assertTrue(tab(again, 1) is DestinyFragment)
    }

    @Test
    fun checkInOnceADay() {
        start()
        val dialog = host.page<CheckInDialog>()
        val today = LocalDate.now()
        // checked in yesterday only: a streak of one day, today the second cell
        assertEquals(host.activity.getString(R.string.has_check_in_days, 1), dialog.requireView().findViewById<TextView>(R.id.continuousDays).text.toString())
        dialog.requireView().findViewById<View>(R.id.checkIn).performClick()
        host.waitFor { host.activity.router.current as? HomeFragment }
        assertTrue(today in me.checkInDays)
        assertEquals(10, me.diamonds)
        assertEquals(host.activity.getString(R.string.day_sign_success), toast())
    }

    @Test
    fun aSecondCheckInTheSameDayIsRefused() {
        start(checkedInToday = true)
        val dialog = host.page<CheckInDialog>()
        dialog.requireView().findViewById<View>(R.id.checkIn).performClick()
        assertEquals("今天已经签到过了", toast())
        assertTrue(host.activity.router.current is CheckInDialog)
        assertEquals(0, me.diamonds)
    }
}
