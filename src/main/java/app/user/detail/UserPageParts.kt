package app.user.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import app.chat.session.openUrlWithDefaults
import app.layout.OdinLayoutConfig
import app.router.Router2
import app.util.delay
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.R
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.DoubleHitView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.platform.conf.GiftSpec

// The page's listeners under the names UserPage gives them.
typealias UserPageUI = UserPage
typealias GiftFabClickListener = GiftFabClick
typealias LikeClickListener = HeaderLikeClick1
typealias AlreadyLikeClickListener = HeaderLikeClick2
typealias HelloButtonClickListener = BottomButtonClick2
typealias ChatButtonClickListener = BottomButtonClick3
typealias CallButtonClickListener = BottomButtonClick1
typealias VipCallClickListener = BottomButtonClick1
typealias VipChatClickListener = VipBarClickListener4
typealias BottomLikeStateObserver = LikeStateObserver
typealias BottomBarStateObserver = VipBarStateObserver

/** The user the page shows. */
fun UserPage.getUserInfo(): UserInfo = userInfo

/** The router the page's modals open through. */
fun UserPage.chatSessionOf(): Router2 = router

/** The full picture and its thumbnail, as the page's gallery reads them. */
val PhotoInfo.original: String? get() = fullUrl
val PhotoInfo.thumbnail: String? get() = smallUrl

/** Base of the page's debounced buttons: [action] runs on the main thread per tap. */
abstract class UserPageClick(
    private val clickView: View,
    private val disableWhileBusy: Boolean,
    private val delayMillis: Long,
) : View.OnClickListener {
    abstract suspend fun action()

    override fun onClick(v: View) {
        if (disableWhileBusy) clickView.isClickable = false
        CoroutineScope(Dispatchers.Main).launch { action() }
        if (disableWhileBusy) clickView.postDelayed({ clickView.isClickable = true }, delayMillis)
    }
}

/** The floating ad's tap: the ad's link opens. */
class AdClickListener(
    view: View, enableDelay: Boolean, target: View, delayMillis: Long,
    private val owner: AdObserver, private val item: AdsItem,
) : UserPageClick(view, enableDelay, delayMillis) {
    override suspend fun action() = OdinLayoutConfig.onFabClick(owner.userPage.activity as? MainActivity, item.link)
}

/** The "next" button: opens the next user's page. */
class NextClickListener(
    view: View, enableDelay: Boolean, target: View, delayMillis: Long,
    private val owner: NextButtonObserver,
) : UserPageClick(view, enableDelay, delayMillis) {
    override suspend fun action() {
        val next = owner.userPage.viewModel.likeCount.value ?: 0L
        if (next > 0L) common.ext.openUserProfile(owner.userPage.router, next)
    }
}

/** The VIP purchase buttons. */
class VipBuyClickListener(
    view: View, enableDelay: Boolean, target: View, delayMillis: Long, private val page: UserPage,
) : UserPageClick(view, enableDelay, delayMillis) {
    override suspend fun action() {
        openUrlWithDefaults(page.router, "chargeVipA", mapOf("reason" to "user_detail"))
    }
}

typealias BuyVipClickListener = VipBuyClickListener

/** The VIP bar's close button: the bar goes. */
class VipCancelClickListener(
    private val view: View, enableDelay: Boolean, target: View, delayMillis: Long, private val page: UserPage,
) : UserPageClick(view, enableDelay, delayMillis) {
    override suspend fun action() {
        (view.parent as? View)?.visibility = View.GONE
    }
}

/** The bottom bars' gift buttons: the gift modal, as the gift button opens it. */
class VipGiftClickListener(
    private val view: View, private val enableDelay: Boolean, target: View, private val delayMillis: Long,
    private val page: UserPage,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val info = page.viewModel.userInfo.value ?: return
        GiftFabClick(view, enableDelay, view, delayMillis, page, info).onClick(v)
    }
}

typealias GiftButtonClickListener = VipGiftClickListener

/** The voice intro: plays it, or stops it when it plays. */
class VoiceIntroClickListener(
    view: View, enableDelay: Boolean, target: View, delayMillis: Long,
    private val page: UserPage, private val voiceIntro: String?, private val user: UserInfoRich,
) : UserPageClick(view, enableDelay, delayMillis) {
    override suspend fun action() {
        val icon = page.findViewByIdCached(R.id.playStatusIcon) as ImageView?
        if (icon?.isSelected == true) {
            app.common.voice.VoicePlayer.stop()
            icon.isSelected = false
        } else if (!voiceIntro.isNullOrEmpty()) {
            app.common.voice.VoicePlayer.play(user.id, voiceIntro)
            icon?.isSelected = true
        }
    }
}

/** The double-hit button: one more of the gift just sent. */
class DoubleHitClickListener(private val page: UserPage) : View.OnClickListener {
    override fun onClick(v: View) {
        val last = page.chatDelegate ?: return
        page.launchCoroutine { page.onSendNewGift(last.spec, 1) }
    }
}

/** A batch of hits went out: the double-hit button shows its count. */
class GiftSelectCallback(private val spec: GiftSpec?, private val page: UserPage) : (Int, GiftSpec, Boolean) -> Unit {
    override fun invoke(count: Int, gift: GiftSpec, combo: Boolean) {
        val fab = page.findViewByIdCached(R.id.doubleHitFab) as DoubleHitView? ?: return
        fab.visibility = if (combo) View.VISIBLE else View.GONE
        fab.setUpDoubleHitCountTimes { it.text = "x$count" }
    }
}

/** One hit: the double-hit button shakes. */
class GiftBalanceCallback(private val page: UserPage) : () -> Unit {
    override fun invoke() {
        page.findViewByIdCached(R.id.doubleHitFab)?.let { YoYo.with(Techniques.Pulse).duration(200).playOn(it) }
    }
}

/** The combo ended: the double-hit button goes. */
class GiftSentCallback(private val page: UserPage) : () -> Unit {
    override fun invoke() {
        page.findViewByIdCached(R.id.doubleHitFab)?.visibility = View.GONE
    }
}

/** The header like buttons follow the like state. */
class LikeStateObserver(private val page: UserPage) : Observer<Boolean> {
    override fun onChanged(liked: Boolean?) {
        page.findViewByIdCached(R.id.likeBtn)?.visibility = if (liked == true) View.GONE else View.VISIBLE
        page.findViewByIdCached(R.id.alreadyLikeBtn)?.visibility = if (liked == true) View.VISIBLE else View.GONE
    }
}

/** The call and gift buttons show while the VIP bar state says so. */
class VipBarStateObserver(private val callView: View?, private val giftView: View?) : Observer<Boolean> {
    override fun onChanged(show: Boolean?) {
        val visibility = if (show == true) View.VISIBLE else View.GONE
        callView?.visibility = visibility
        giftView?.visibility = visibility
    }
}

/** The free-call tip: shown a while after the page opens, then faded out. */
class FreeCallCoroutine(private val page: UserPage) {
    suspend fun run() {
        delay(3000)
        page.findViewByIdCached(R.id.freeCallView)?.visibility = View.VISIBLE
        delay(5000)
        page.hideFreeCallView()
    }
}

/** The "you watched me so long" tip: shown once the user has stayed a while, then faded out. */
class WatchMeSoLongCoroutine(private val page: UserPage) {
    suspend fun run() {
        delay(10000)
        page.findViewByIdCached(R.id.watchMeSoLongView)?.visibility = View.VISIBLE
        delay(5000)
        page.hideWatchMeSoLongView()
    }
}

/** The say-hi once the location is known (or not). */
class HelloLocationCoroutine(private val page: UserPage, private val uid: Long, private val location: android.location.Location?) {
    suspend fun run() {
        val context = page.context ?: return
        sayHiCoroutine(uid, page, context, location)
    }
}

/** The header's photos; a tap opens the gallery at that photo. */
class HeaderPhotoAdapter(private val page: UserPage, private val photos: List<PhotoInfo>) : PagerAdapter() {
    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        Glide.with(image).load(photos[position].original).into(image)
        image.setOnClickListener { page.openGallery(photos, position) }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

/** The page's view model, as the say-hi step reaches it. */
val UserPage.pageViewModel: UserPageViewModel get() = viewModel

/** The shown user's name, as the report page takes it. */
val UserInfoRich.name: String get() = nickname ?: ""
