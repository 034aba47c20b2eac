package app.profile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.home.mine.MineFragment
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import android.widget.Button
import android.widget.NumberPicker
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.widget.job.dialog.ConfirmDialogPage
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.User
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The profile edit page, reached from the mine tab's edit button, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    private lateinit var editButton: View

    /** The text of view [id]; "" while the page has no view (a page above it replaced it). */
    private fun Fragment.text(id: Int): String = view?.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** Signs [u]'s account in, opens the mine tab and taps its edit button. */
    private fun openEdit(setUp: User.() -> Unit = {}): Pair<ProfileEditPage, User> {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = host.store.login("wx:edit", "d1", 2)
        login.user.apply { nickname = "小雨"; age = 24; height = "165cm"; weight = "50kg"; education = "本科"; occupation = "教师"; astrology = "天秤座"; annualIncome = "10-20万"; relationship = "单身" }.setUp()
        Session.setSid(login.sid)
        host.launch()
        val home = host.settleHome() // home's entry pop-ups closed: they would come over the edit page
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.first { it.findViewById<TextView>(R.id.homeMenuTitle)?.text?.toString() == "我的" }.performClick()
        val mine = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer) as? MineFragment }
        editButton = host.waitFor { mine.view?.findViewById<View>(R.id.tv_edit) }
        editButton.performClick()
        val page = host.pageUnder<ProfileEditPage>()
        host.waitFor { page.text(app.R.id.nicknameTextView).takeIf { it.isNotEmpty() } }
        host.print(page)
        return page to login.user
    }

    @Test
    fun pageShowsTheServersProfile() {
        val (page, _) = openEdit { photos += "http://127.0.0.1/p/1.jpg"; photos += "http://127.0.0.1/p/2.jpg" }
        // the album: the two photos, then the add tile
        val album = page.requireView().findViewById<ViewGroup>(app.R.id.albumFlow)
        host.waitFor { album.takeIf { it.childCount >= 3 } }
        assertEquals(listOf(true, true, false), album.children.take(3).map { it is com.talnomex.android.widget.gallery.GalleryImage }.toList())
        assertEquals(listOf("小雨", "24岁", "165cm", "50kg", "教师", "本科", "单身", "天秤座", "10-20万"),
            listOf(app.R.id.nicknameTextView, app.R.id.ageTextView, app.R.id.heightTextView, app.R.id.weightTextView, app.R.id.occupationTextView,
                app.R.id.educationTextView, app.R.id.relationshipTextView, app.R.id.astrologyTextView, app.R.id.annualIncomeTextView).map { page.text(it) })
    }

    /** Lays [page]'s views out on a phone-sized screen, so its lists make their rows. */
    private fun layout(page: Fragment): View = page.requireView().apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> root.children.firstNotNullOfOrNull { find(it, text) }
        else -> null
    }

    /** Taps the row showing [text] (the nearest view up from it that takes taps). */
    private fun tap(page: Fragment, text: String) {
        var v: View = host.waitFor { find(layout(page), text) }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(label: String) {
        val picker = host.pageUnder<SinglePickerPage>()
        val wheel = picker.requireView().findViewById<NumberPicker>(app.R.id.singlePickerWheel)
        wheel.value = wheel.displayedValues.indexOf(label)
        picker.requireView().findViewById<View>(app.R.id.singlePickerConfirm).performClick()
    }

    /** The toolbar's back arrow. */
    private fun back(page: Fragment) =
        page.requireView().findViewById<Toolbar>(app.R.id.toolbar).children.first { it is android.widget.ImageButton }.performClick()

    /** Leaves [page] by its back arrow, giving up the pending profile tasks' rewards when asked; the texts the asking dialog showed. */
    private fun leave(page: Fragment): List<String> {
        back(page)
        val ask = host.page<ConfirmDialogPage>().requireView() as ViewGroup
        val texts = host.shown<TextView>(ask).map { it.text.toString() }
        (ask.children.last() as ViewGroup).getChildAt(1).performClick()
        host.waitFor { page.isAdded.takeIf { !it } }
        return texts
    }

    /** Ticks [items] on the property list page and saves. */
    private fun check(vararg items: String) {
        val list = host.pageUnder<PropertyListFragment>()
        items.forEach { tap(list, it) }
        list.requireView().findViewById<Toolbar>(app.R.id.toolbar).menu.performIdentifierAction(app.R.id.actionNext, 0)
    }

    @Test
    fun pickedFieldsAreSavedAndShownAfterAReload() {
        val (page, user) = openEdit()
        page.requireView().findViewById<View>(app.R.id.nicknameContainer).performClick()
        val nick = host.pageUnder<EditNicknamePage>()
        nick.requireView().findViewById<TextView>(app.R.id.nicknameEditText).text = " 小雪 "
        nick.requireView().findViewById<View>(app.R.id.nicknameSave).performClick()
        host.waitFor { page.text(app.R.id.nicknameTextView).takeIf { it == "小雪" } }
        page.requireView().findViewById<View>(app.R.id.heightContainer).performClick()
        pick("172cm")
        host.waitFor { page.text(app.R.id.heightTextView).takeIf { it == "172cm" } }
        page.requireView().findViewById<View>(app.R.id.educationContainer).performClick()
        pick("硕士")
        host.waitFor { page.text(app.R.id.educationTextView).takeIf { it == "硕士" } }
        page.requireView().findViewById<View>(app.R.id.relationshipContainer).performClick()
        pick("已婚")
        host.waitFor { page.text(app.R.id.relationshipTextView).takeIf { it == "已婚" } }
        // occupation: a type on the left, one of its occupations on the right, then save
        page.requireView().findViewById<View>(app.R.id.occupationContainer).performClick()
        val occupation = host.pageUnder<OccupationSelectFragment>()
        tap(occupation, "IT/互联网")
        tap(occupation, "设计师")
        occupation.requireView().findViewById<Toolbar>(app.R.id.toolbar).menu.performIdentifierAction(app.R.id.actionNext, 0)
        host.waitFor { page.text(app.R.id.occupationTextView).takeIf { it == "设计师" } }
        assertEquals("小雨", user.nickname)
        page.requireView().findViewById<View>(app.R.id.save).performClick()
        host.waitFor { user.nickname.takeIf { it == "小雪" } }
        assertEquals(listOf("172cm", "硕士", "已婚", "设计师"), listOf(user.height, user.education, user.relationship, user.occupation))
        // saved: back leaves with no question about changes; opened again, the page shows what the server keeps
        leave(page)
        editButton.performClick()
        val again = host.waitFor { host.activity.supportFragmentManager.fragments.firstOrNull { it is ProfileEditPage && it !== page && it.isResumed } as ProfileEditPage? }
        host.waitFor { again.view?.findViewById<TextView>(app.R.id.nicknameTextView)?.text?.toString()?.takeIf { it == "小雪" } }
        // the height comes back with its unit, as the picker offers it
        assertEquals(listOf("172cm", "硕士", "已婚", "设计师"), listOf(app.R.id.heightTextView, app.R.id.educationTextView, app.R.id.relationshipTextView, app.R.id.occupationTextView).map { again.text(it) })
    }

    @Test
    fun leavingWithUnsavedChangesAsksFirst() {
        val (page, user) = openEdit()
        page.requireView().findViewById<View>(app.R.id.heightContainer).performClick()
        pick("180cm")
        host.waitFor { page.text(app.R.id.heightTextView).takeIf { it == "180cm" } }
        back(page)
        val ask = host.page<ConfirmDialogPage>()
        val buttons = (ask.requireView() as ViewGroup).children.last() as ViewGroup
        // confirm saves and stays
        buttons.getChildAt(1).performClick()
        host.waitFor { user.height.takeIf { it == "180cm" } }
        assertEquals(true, page.isAdded && !page.isRemoving)
        // nothing unsaved now: back asks only about the pending rewards
        leave(page)
    }

    @Test
    fun sloganTagsHobbiesAndFriendConditionAreSavedAndShown() {
        val (page, user) = openEdit()
        page.requireView().findViewById<View>(app.R.id.personalSign).performClick()
        val slogan = host.pageUnder<EditSloganPage>()
        slogan.requireView().findViewById<TextView>(app.R.id.editText).text = "  想认识有趣的人  "
        slogan.requireView().findViewById<View>(app.R.id.save).performClick()
        host.waitFor { page.text(app.R.id.personalSignText).takeIf { it == "想认识有趣的人" } }
        assertEquals("想认识有趣的人", user.signature)

        page.requireView().findViewById<View>(app.R.id.tagsContainer).performClick()
        check("美食", "电影")
        host.waitFor { user.tags.takeIf { it.isNotEmpty() } }
        assertEquals("美食,电影", user.tags)
        host.waitFor { find(layout(page), "电影") }

        // the hobby rows show their icon and choice ("无" = none yet); the first is sports
        tap(page, "无")
        check("游泳")
        host.waitFor { user.hobbies.takeIf { it.isNotEmpty() } }
        assertEquals("sport:游泳;music:;food:", user.hobbies)
        host.waitFor { find(layout(page), "游泳") }

        val switch = page.requireView().findViewById<SwitchCompat>(app.R.id.friendConditionSwitch)
        assertEquals(true, switch.isChecked)
        switch.performClick()
        host.waitFor { user.acceptStranger.takeIf { !it } }
    }

    @Test
    fun friendSwitchTurnedOffStaysOffAfterASubPage() {
        val (page, user) = openEdit()
        page.requireView().findViewById<SwitchCompat>(app.R.id.friendConditionSwitch).performClick()
        host.waitFor { page.profileViewModel.userSetting.value?.acceptStranger?.takeIf { !it } }
        page.requireView().findViewById<View>(app.R.id.personalSign).performClick()
        val slogan = host.pageUnder<EditSloganPage>()
        slogan.requireView().findViewById<TextView>(app.R.id.editText).text = "你好"
        slogan.requireView().findViewById<View>(app.R.id.save).performClick()
        host.waitFor { page.text(app.R.id.personalSignText).takeIf { it == "你好" } }
        // back on the page: the switch shows what was saved, and nothing more went out
        assertEquals(false, page.requireView().findViewById<SwitchCompat>(app.R.id.friendConditionSwitch).isChecked)
        assertEquals(listOf("close"), host.requests.filter { it.first.endsWith("friend_condition") }.map { it.second["condition"] })
        assertEquals(false, user.acceptStranger)
    }

    @Test
    fun avatarPickedFromTheGalleryIsUploadedAndShown() {
        // the device holds one photo (the media store stand-in lists it)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "IMG_0002.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(photo, 8, 8) })
        val (page, user) = openEdit()
        page.requireView().findViewById<View>(app.R.id.avatarSelectView).performClick()
        val sheet = host.pageUnder<app.gallery.SelectImageFromDialog>()
        (sheet.requireView() as ViewGroup).children.first { (it as TextView).text == "从相册选择" }.performClick()
        tap(host.pageUnder<app.gallery.GallerySelectorPage>(), "IMG_0002.png")
        // uploaded: the server keeps its url as the avatar, the page says so and shows the local image
        host.waitFor { user.avatar.takeIf { it.isNotEmpty() } }
        assertTrue(user.avatar in host.store.uploads.keys)
        host.waitFor { host.lastToast()?.takeIf { it == "头像更新成功" } }
        assertTrue(page.profileViewModel.userInfo.value!!.avatar!!.endsWith("/IMG_0002.png"))
    }

    @Test
    fun emotionQaAnswersAreSavedAndTheRowShowsThemFilled() {
        val (page, user) = openEdit()
        assertEquals("未设置", page.text(app.R.id.emotionalQAStatus))
        page.requireView().findViewById<View>(app.R.id.emotionalQAContainer).performClick()
        val qa = host.pageUnder<EmotionalQAPage>()
        host.waitFor { find(layout(qa), "看电影") }.performClick()
        find(layout(qa), "性格")!!.performClick()
        qa.requireView().findViewById<View>(app.R.id.emotionalQASave).performClick()
        host.waitFor { user.emotionAnswers.takeIf { it.size == 2 } }
        assertEquals(mapOf("q1" to "a1", "q2" to "a1"), user.emotionAnswers)
        host.waitFor { page.text(app.R.id.emotionalQAStatus).takeIf { it == "已填写" } }
    }

    @Test
    fun voiceSignIsRecordedSentForReviewAndPlayedOncePassed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val (page, user) = openEdit()
        host.waitFor { page.requireView().findViewById<View>(app.R.id.addVoiceSignView).takeIf { it.isShown } }.performClick()
        val rec = host.pageUnder<UploadVoiceSignPage>()
        // the sample text to read comes from the server
        host.waitFor { rec.text(app.R.id.contentTextView).takeIf { it.isNotEmpty() } }
        val record = rec.requireView().findViewById<View>(app.R.id.voiceRecordButton)
        val submit = rec.requireView().findViewById<View>(app.R.id.voiceSubmitButton)
        fun recordFor(seconds: Long) {
            record.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            record.performClick()
        }
        // under 5 s nothing is sent
        recordFor(3)
        submit.performClick()
        host.waitFor { host.lastToast()?.takeIf { it == "录音时长不能少于5秒" } }
        // 6 s: the recording (the microphone's bytes) is uploaded and sent for review; the page closes
        recordFor(6)
        File(rec.voicePath).writeBytes(ByteArray(64) { it.toByte() })
        submit.performClick()
        assertEquals(6, host.waitFor { user.voiceSloganDuration.takeIf { it != 0 } })
        assertTrue(user.voiceSlogan in host.store.uploads.keys)
        host.waitFor { rec.isAdded.takeIf { !it } }
        host.waitFor { page.text(app.R.id.introduceVoiceLengthTextView).takeIf { it == "6" } }
        // the review passes; opened again, the page plays the slogan on a tap
        user.voiceSloganStatus = 2
        leave(page)
        editButton.performClick()
        val again = host.waitFor { host.activity.supportFragmentManager.fragments.firstOrNull { it is ProfileEditPage && it !== page && it.isResumed } as ProfileEditPage? }
        var player: android.media.MediaPlayer? = null
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(user.voiceSlogan), ShadowMediaPlayer.MediaInfo(6000, 0))
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        host.waitFor { again.view?.findViewById<View>(app.R.id.voiceSignView)?.takeIf { it.isShown } }.performClick()
        host.waitFor { player?.takeIf { it.isPlaying } }
    }

    @Test
    fun personalVideoIsUploadedShownUnderReviewAndDeleted() {
        // the device holds one video (the media store stand-in lists it)
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "VID_0001.mp4").apply { writeBytes(ByteArray(128) { it.toByte() }) }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(clip) })
        val (page, user) = openEdit()
        page.requireView().findViewById<View>(app.R.id.personalVideoBg).performClick()
        val editor = host.pageUnder<app.personal.video.edit.PersonalVideoEditFragment>()
        tap(editor, "+ 添加视频")
        tap(host.pageUnder<app.personal.video.edit.LocalVideoSelectPage>(), "VID_0001.mp4")
        // uploaded and added: the server keeps it for review, and its tile says so
        val url = host.waitFor { user.personalVideos.keys.firstOrNull() }
        assertTrue(url in host.store.uploads.keys)
        host.waitFor { find(layout(editor), "审核中") }
        layout(editor).findViewById<View>(app.R.id.deleteButton).performClick()
        host.waitFor { user.personalVideos.takeIf { it.isEmpty() } }
        host.waitFor { (find(layout(editor), "审核中") == null).takeIf { it } }
    }

    @Test
    fun pendingProfileTasksShowTheirRewardsAndLeavingAsksToGiveThemUp() {
        val (page, _) = openEdit { photos += "http://127.0.0.1/p/1.jpg" }
        // the video and the voice signature are still to do; the photos and the basic profile are done
        val labels = listOf(app.R.id.uploadPersonalVideoBgReward, app.R.id.uploadVoiceReward, app.R.id.uploadPhotoReward, app.R.id.completeProfileReward)
        host.waitFor { labels.map { page.requireView().findViewById<View>(it).visibility == View.VISIBLE }.takeIf { it == listOf(true, true, false, false) } }
        // a woman is asked whether she gives up her reward
        val title = page.getString(2131886605)
        assertTrue(title in leave(page))
    }
}
