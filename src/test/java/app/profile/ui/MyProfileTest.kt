package app.profile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.home.mine.MineFragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The signed-in user's own page, from the mine tab's header: the profile, the album and the own feeds. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /**
     * Matches only a shown `TextView` whose text equals `text` exactly, searching depth-first.
     * Hidden copies are skipped.
     */
    private fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> root.children.firstNotNullOfOrNull { find(it, text) }
        else -> null
    }

    /** The activity's screen laid out on a phone-sized window, so its lists make their rows. */
    private fun screen(): View = host.activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** Signs a man in ([setUp] on his account first), opens the mine tab and taps its header: his own page. */
    private fun openOwnPage(setUp: standin.server.User.() -> Unit = {}): ProfileFragment {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:mine", "d1", 1)
        // The nickname `阿杰` is what the page must show before it counts as loaded, and `setUp` can
        // change any other field afterwards.
        login.user.apply { nickname = "阿杰"; age = 26 }.setUp()
        Session.setSid(login.sid)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        // The home menu is filled in asynchronously, so the test waits for more than one item
        // before looking for the mine tab's title.
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "我的" }.performClick()
        // The mine tab is a child fragment of the home page's tab container, so it is fetched from
        // the child fragment manager.
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        host.waitFor { mine.view?.findViewById<View>(R.id.ic_me_header) }.performClick()
        val page = host.pageUnder<ProfileFragment>()
        host.waitFor { find(page.requireView(), "阿杰") }
        return page
    }

    @Test
    fun editIconOnAMansOwnPageOpensTheEditPage() {
        val page = openOwnPage()
        page.requireView().findViewById<View>(app.AppResourceIds.navEditProfile).performClick()
        host.pageUnder<ProfileEditPage>()
    }

    @Test
    fun ownPagePlaysThePassedVoiceSignature() {
        val url = "http://127.0.0.1/v/voice.aac"
        val page = openOwnPage { voiceSlogan = url; voiceSloganDuration = 6; voiceSloganStatus = 2 }
        var player: android.media.MediaPlayer? = null
        // The URL is given a 6000 ms duration for Robolectric's media player, so preparing and
        // starting it can succeed.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url), org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(6000, 0))
        // Keeps the player the app creates, so the test can see when it starts playing.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        host.waitFor { page.view?.findViewById<View>(app.AppResourceIds.voiceIntroduceView)?.takeIf { it.isShown } }.performClick()
        host.waitFor { player?.takeIf { it.isPlaying } }
    }

    @Test
    fun ownPageShowsTheProfileAndTheOwnFeeds() {
        // The feed is added to the server before launch, and a video is attached so the feed shows
        // a play control.
        val page = openOwnPage { host.store.addFeed(uid, "今天去爬山了").videos += "http://127.0.0.1/v/hill.mp4" }
        host.waitFor { find(screen(), "今天去爬山了") }
        host.print(page)

        // the feed's video plays on the video page
        tap("播放视频")
        val video = host.pageUnder<app.ui.videoplay.VideoPlayPage>()
        // The video page receives the feed's video URL under `video_url`.
        assertEquals("http://127.0.0.1/v/hill.mp4", video.requireArguments().getString("video_url"))
        host.activity.router.close(video)
        // Waits until the video page has been detached, so the following taps land on the profile
        // page.
        host.waitFor { video.isAdded.takeIf { !it } }

        // more -> delete -> confirm: the server drops the feed and the list no longer shows it
        tap("更多")
        // The more action opens a popup window. Its content view is tapped as the delete entry.
        val popup = host.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        popup.contentView.performClick()
        val ask = host.page<app.widget.job.dialog.ConfirmDialogPage>()
        ((ask.requireView() as ViewGroup).children.last() as ViewGroup).children.last().performClick()
        // The server's feed list empties once the deletion request has been handled.
        host.waitFor { host.store.feeds.takeIf { it.isEmpty() } }
        // The feed's text must then disappear from the laid-out screen.
        host.waitFor { (find(screen(), "今天去爬山了") == null).takeIf { it } }
    }

    @Test
    fun anAlbumPhotoOpensTheViewerOnItAmongAllPhotos() {
        val urls = listOf("http://127.0.0.1/p/1.jpg", "http://127.0.0.1/p/2.jpg", "http://127.0.0.1/p/3.jpg")
        var album = ArrayList<String>()
        // `album` becomes the same list the server user holds, so clearing it later removes the
        // photos on the server.
        val page = openOwnPage { photos.addAll(urls); album = photos }
        // Tab 1 is the album tab.
        page.requireView().findViewById<com.google.android.material.tabs.TabLayout>(app.AppResourceIds.infoAndTimelineTabLayout).getTabAt(1)!!.select()
        // the album tab's grid: the three photos, then the add cell
        val grid = host.waitFor { screen().findViewById<androidx.recyclerview.widget.RecyclerView>(app.AppResourceIds.imagesEpoxyView)?.takeIf { it.childCount == 4 } }
        // Child 1 is the second photo, so the viewer should open at index 1.
        grid.getChildAt(1).performClick()
        val viewer = host.pageUnder<app.detail.album.ImageGalleryPage>()
        // The viewer gets every photo URL, not just the tapped one.
        assertEquals(urls, viewer.requireArguments().get("urls"))
        assertEquals(1, viewer.requireArguments().getInt("index"))
        // the photos deleted meanwhile: back on the page, the album shows its empty hint and only the add cell
        album.clear()
        // The first shown button in the viewer leads back to the profile page.
        host.shown<android.widget.Button>(viewer.requireView()).first().performClick()
        host.waitFor { screen().findViewById<View>(app.AppResourceIds.emptyText)?.takeIf { it.isShown } }
        // With no photos left, the album adapter holds only the add cell.
        assertEquals(1, screen().findViewById<androidx.recyclerview.widget.RecyclerView>(app.AppResourceIds.imagesEpoxyView).adapter!!.itemCount)
    }

    private fun tap(text: String) {
        var v: View = host.waitFor { find(screen(), text) }
        // Climbs from the found text to the nearest ancestor that has a click listener, since the
        // label itself may not be clickable.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
