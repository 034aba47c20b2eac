package app.gallery.edit

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatFriendPage
import app.chat.ChatPage
import app.detail.album.ImageGalleryPage
import app.feed.signedInHome
import app.feed.tab
import app.feed.texts
import app.gallery.GallerySelectorPage
import app.gallery.SelectImageFromDialog
import app.profile.ui.ProfileEditPage
import app.relationship.FriendListPage2
import com.google.android.material.tabs.TabLayout
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.widget.gallery.GalleryImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The own album's edit page ("editGallery") from the profile edit page, and the relations tab's "I like" list. */
@RunWith(RobolectricTestRunner::class)
class AlbumAndILikeTest {
    private val host = AppRunner()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = host.stop()

    /**
     * Waits until a shown TextView whose text equals the given string exists, then clicks the
     * first match.
     */
    private fun tapText(root: View, text: String) =
        host.waitFor { host.shown<TextView>(root).firstOrNull { it.text == text } }.performClick()

    /** The grid's cells that act: the photos, then the add cell (while there is room). */
    private fun cells(page: EditGalleryFragment): List<View> =
        page.view?.findViewById<GridLayout>(R.id.editGalleryGrid)?.children?.filter { it.hasOnClickListeners() }?.toList().orEmpty()

    /**
     * Drops the trailing add cell so only photos are counted; for example one photo plus the add
     * cell gives two cells and one photo.
     */
    private fun photos(page: EditGalleryFragment) = cells(page).dropLast(1)

    @Test
    fun albumAddsFromGalleryAndCameraOpensAPhotoAndBackReloadsTheEditPage() {
        // the device holds one photo; a camera app is installed and may be used
        val shot0 = File(context.cacheDir, "IMG_0001.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(shot0, 8, 8) })
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val camera = android.content.ComponentName("camera.standin", "camera.standin.Camera")
        shadowOf(context.packageManager).addActivityIfNotPresent(camera)
        // With this filter, an ACTION_IMAGE_CAPTURE intent resolves to the registered camera
        // activity instead of finding no handler.
        shadowOf(context.packageManager).addIntentFilterForActivity(camera,
            android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // signed in with one photo in the album: mine tab -> edit -> the album's add cell
        val user = host.store.login("wx:album", "d-wx:album", 2).user
        // Seeded in the store before start, so the edit page opens with exactly one photo.
        user.photos += "https://files.example/old.jpg"
        val home = host.startSignedIn("wx:album", 2)
        host.closeEntryPopUps()
        val mine = host.tab(home, "我的")
        host.waitFor { mine.view?.findViewById<View>(R.id.tv_edit) }.performClick()
        val edit = host.pageUnder<ProfileEditPage>()
        val album = edit.requireView().findViewById<ViewGroup>(app.R.id.albumFlow)
        // The album's add entry is the first clickable child that is not a GalleryImage.
        host.waitFor { album.children.firstOrNull { it !is GalleryImage && it.hasOnClickListeners() } }.performClick()
        val gallery = host.page<EditGalleryFragment>()
        // The lambda gives null until the grid shows one photo, so indexing cells is only done
        // after the album has loaded.
        host.waitFor { photos(gallery).size.takeIf { it == 1 } }

        // 2: from the gallery; the picked photo is uploaded and joins the album
        cells(gallery)[1].performClick()
        // With one photo the add cell sits at index 1, so the click above opened the source
        // dialog.
        tapText(host.page<SelectImageFromDialog>().requireView(), "从相册选择")
        tapText(host.page<GallerySelectorPage>().requireView(), "IMG_0001.png")
        host.waitFor { user.photos.takeIf { it.size == 2 } }
        // The new album entry must be a url the store recorded as uploaded, not the local file
        // path.
        assertTrue(user.photos[1] in host.store.uploads.keys)
        host.waitFor { photos(gallery).size.takeIf { it == 2 } }

        // 1: the camera; its picture, answered OK, joins the album too
        cells(gallery)[2].performClick()
        tapText(host.page<SelectImageFromDialog>().requireView(), "拍照")
        // The captured request is later answered with the same intent, so its result reaches the
        // caller that started it.
        val capture = host.waitFor { shadowOf(host.activity).nextStartedActivityForResult?.takeIf { it.intent.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE } }
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The output uri's path starts with "/external_files/"; the rest is a path under the
        // external files dir, where the picture is written for the app to read.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(context.getExternalFilesDir(null), output.path!!.removePrefix("/external_files/")))
        // The edit page must be on top again before the result arrives.
        host.waitFor { host.activity.router.current as? EditGalleryFragment }
        shadowOf(host.activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
        host.waitFor { user.photos.takeIf { it.size == 3 } }
        host.waitFor { photos(gallery).size.takeIf { it == 3 } }

        // a photo opens the viewer on it, with the album's urls
        photos(gallery)[1].performClick()
        val viewer = host.page<ImageGalleryPage>()
        // The viewer gets the whole album in order, plus the index of the photo that was clicked,
        // here 1.
        assertEquals(user.photos.toList(), viewer.requireArguments().get("urls"))
        assertEquals(1, viewer.requireArguments().getInt("index"))
        host.shown<Button>(viewer.requireView()).first().performClick()

        // back: the edit page shows the album as the server keeps it
        host.shown<Button>(host.page<EditGalleryFragment>().requireView()).first().performClick()
        val back = host.page<ProfileEditPage>()
        // Three GalleryImage children means the profile page reloaded the album with both
        // additions.
        host.waitFor { back.view?.findViewById<ViewGroup>(app.R.id.albumFlow)?.children?.count { it is GalleryImage }?.takeIf { it == 3 } }
    }

    @Test
    fun iLikeTabListsTheUsersILike() {
        val her = host.store.createUser(2).apply { nickname = "小美" }
        val fan = host.store.createUser(2).apply { nickname = "小丽" }
        val (me, home) = host.signedInHome(1)
        host.store.like(me.uid, her.uid); host.store.like(fan.uid, me.uid)
        val chat = host.tab<ChatPage>(home, "消息")
        // Tab 1 of the chat tabs holds the relations page.
        chat.requireView().findViewById<TabLayout>(R.id.chatTabs).getTabAt(1)!!.select()
        // Only a resumed child counts, so a fragment still attached but not showing is not picked.
        val relations = host.waitFor { chat.childFragmentManager.fragments.firstOrNull { it is ChatFriendPage && it.isResumed } as ChatFriendPage? }
        relations.requireView().findViewById<View>(R.id.tabILike).performClick()
        val liked = host.waitFor { relations.childFragmentManager.fragments.firstOrNull { it is FriendListPage2 && it.isResumed } }
        // the users I like (not who likes me, nor only mutual friends)
        val shown = host.waitFor { liked.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { texts(it) }?.takeIf { "小美" in it } }
        // The list's texts are the assertion message, so a failure shows what was listed.
        assertTrue(shown.toString(), "小丽" !in shown)
    }

    @Test
    fun friendsAndILikeShowTheirUsersPastTheFirstPage() {
        val others = List(41) { host.store.createUser(2) }
        val (me, home) = host.signedInHome(1)
        // I like 41; 27 of them like me back (friends)
        others.forEachIndexed { i, u -> host.store.like(me.uid, u.uid); if (i < 27) host.store.like(u.uid, me.uid) }
        val chat = host.tab<ChatPage>(home, "消息")
        chat.requireView().findViewById<TabLayout>(R.id.chatTabs).getTabAt(1)!!.select()
        val relations = host.waitFor { chat.childFragmentManager.fragments.firstOrNull { it is ChatFriendPage && it.isResumed } as ChatFriendPage? }
        for ((tab, n) in listOf(R.id.tabFriend to 27, R.id.tabILike to 41)) {
            relations.requireView().findViewById<View>(tab).performClick()
            val type = if (tab == R.id.tabILike) FriendListPage2::class.java else app.relationship.FriendListPage::class.java
            val page = host.waitFor { relations.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed } }
            // The first load holds 20 items.
            val list = host.waitFor { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter?.itemCount == 20 } }
            // each pull up loads the next page, to the last
            while (list.adapter!!.itemCount < n) {
                val before = list.adapter!!.itemCount
                // The lambda gives null while autoLoadMore returns false, so it is retried until
                // the load starts.
                host.waitFor { host.shown<com.scwang.smart.refresh.layout.SmartRefreshLayout>(page.requireView()).first().autoLoadMore().takeIf { it } }
                host.waitFor { list.adapter?.itemCount?.takeIf { it > before } }
            }
            // The count must end at exactly n, not above it.
            assertEquals(n, list.adapter!!.itemCount)
        }
    }
}
