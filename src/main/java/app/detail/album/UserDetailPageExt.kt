package app.detail.album

import androidx.recyclerview.widget.RecyclerView
import app.user.detail.FeedListViewModel
import app.user.detail.UserPageViewModel
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.PhotoInfo
import com.talnomex.android.features.discover.FeedsModel
import app.chat.model.ChatSource
import app.router.Router2
import app.net.onDataAsync as onDataOf
import app.util.AppUtils
import com.airbnb.epoxy.EpoxyItemSpacingDecorator
import com.airbnb.epoxy.EpoxyRecyclerView

/** The same gap of [dp] between the list's items. */
fun RecyclerView.setItemSpacingDp(dp: Int) {
    if (this is EpoxyRecyclerView) {
        setItemSpacingDp(dp)
    } else {
        addItemDecoration(EpoxyItemSpacingDecorator((dp * resources.displayMetrics.density + 0.5f).toInt()))
    }
}

// The page's user and view models, as the click jobs of this package reach them.

fun feedViewModelOf(page: UserDetailPage): FeedListViewModel = UserDetailPage.feedViewModelOf(page)

@JvmName("feedViewModelOfPage")
fun UserDetailPage.feedViewModelOf(): FeedListViewModel = UserDetailPage.feedViewModelOf(this)

fun UserDetailPage.listViewModel(): FeedListViewModel = UserDetailPage.feedViewModelOf(this)

fun userInfoOf(page: UserDetailPage): UserInfo = UserDetailPage.userInfoOf(page)

@JvmName("userInfoOfPage")
fun UserDetailPage.userInfoOf(): UserInfo = UserDetailPage.userInfoOf(this)

fun UserDetailPage.getUserInfo(): UserInfo = UserDetailPage.userInfoOf(this)

fun UserDetailPage.userDetailViewModelOf(): UserPageViewModel = UserDetailPage.userDetailViewModelOf(this)

/** What the page hands back to its opener when it closes (e.g. "action_sayhi"). */
var UserDetailPage.action: String?
    get() = backResult
    set(value) {
        backResult = value
    }

/** Opens the chat with [userId]. */
suspend fun AppUtils.openChatById(router: Router2, userId: Long) =
    openChatWithUser(router, userId, false, ChatSource.Unknown)

/** Opens the chat with [userId]; [name] is the name the caller shows for the user. */
suspend fun AppUtils.openChatWithName(router: Router2, name: String, userId: Long) =
    openChatWithUser(router, userId, false, ChatSource.Unknown)

// The names this package reads a user's flags and a feed's fields by.

val UserInfo.isVip: Boolean get() = vip

val UserInfo.isAuthenticated: Boolean get() = humanAuth

val UserInfo.isIdCardVerified: Boolean get() = realNameAuth

fun UserInfo.getName(): String? = nickname

val FeedsModel.photos: List<PhotoInfo>? get() = images

val FeedsModel.user: UserInfo get() = userInfo

val FeedsModel.thumbCount: Long get() = thumbUpCount

val FeedsModel.alreadyThumbUp: Boolean get() = userIsThumbUp

/** The full picture's address. */
val PhotoInfo.url: String? get() = fullUrl

/** The thumbnail's address. */
val PhotoInfo.thumbnail: String? get() = smallUrl

/** The page's loading dialog goes. */
fun UserDetailPage.hideLoading() = app.widget.job.dialog.LoadingDialog.dismiss(router)

/** Runs [block] with a success's data (as the call from this page reads it, see app.net's onDataAsync). */
internal suspend fun <T> app.net.ApiResult<T>.onDataAsync(block: suspend T.(T) -> Unit) = onDataOf(block)
