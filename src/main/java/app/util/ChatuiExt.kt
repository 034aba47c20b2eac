package app.util

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.session.fetchWithRetry
import app.gallery.GallerySelection
import app.net.ApiResponse
import app.net.ApiResult
import app.picker.ImagePickerConfig
import app.router.Router2
import app.user.detail.UserApi
import app.widget.job.dialog.ConfirmDialog
import com.blankj.utilcode.util.Utils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.R
import kotlinx.coroutines.CancellationException
import pub.fury.im.common.error.UnknownFailure
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo
import retrofit2.Call

// Helpers of the chat session page (app.chat.ui).

/** Shows the view; with [animate] it fades in over 300 ms. */
fun View.awShow(animate: Boolean) {
    if (visibility == View.VISIBLE) return
    visibility = View.VISIBLE
    if (animate) YoYo.with(Techniques.FadeIn).duration(300L).playOn(this)
}

/** Hides the view (GONE); with [animate] it fades out over 300 ms first. */
fun View.awHide(animate: Boolean) {
    if (visibility == View.GONE) return
    if (animate) {
        YoYo.with(Techniques.FadeOut).duration(300L).onEnd { visibility = View.GONE }.playOn(this)
    } else {
        visibility = View.GONE
    }
}

/** The name shown for the user: the remark (comment) when set, else the nickname. */
fun EUser.displayName(): String = if (!comment.isNullOrEmpty()) comment else nickname

/** Runs [block] once the auth gate [code] lets the user through (see AppUtils.checkAuthAndRun). */
fun FragmentActivity?.findAgoraPermission(code: Int, block: suspend () -> Unit) {
    AppUtils.checkAuthAndRun(this, code, block)
}

/** Opens the gallery; the first picked image goes to [onPicked] with the context it was picked in. */
fun pickImage(router: Router2?, context: Context?, onPicked: (ImagePickerConfig) -> Unit) {
    if (context == null) return
    openGallery(router, context) { selection: GallerySelection ->
        val uri = selection.first ?: return@openGallery
        val path = if (uri.scheme == null || uri.scheme == "file") uri.path else uri.toString()
        if (!path.isNullOrEmpty()) onPicked(ImagePickerConfig(context, path))
    }
}

/** Sends [request] with the current sid; an exception thrown on the way becomes a failure result. */
suspend fun <T> safeApiCall(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> = try {
    fetchWithRetry(request)
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.ApiError(UnknownFailure(cause = e))
}

/**
 * Asks whether to add the user [userId] ([name]) to the black list, or with [unblock] to take them
 * off it; on confirm sends the request and shows its outcome.
 */
suspend fun showBlockConfirm(router: Router2, unblock: Boolean, userId: Long, name: String) {
    val app = Utils.getApp()
    val message = app.getString(if (unblock) R.string.chatui_unblock_confirm else R.string.chatui_block_confirm, name)
    if (ConfirmDialog.show(message = message, router = router) != true) return
    val result = safeApiCall { sid ->
        if (unblock) UserApi.getApi().removeFromBlacklist(sid, userId) else UserApi.getApi().addToBlacklist(sid, userId)
    }
    when (result) {
        is ApiResult.Success -> showToastRes(app, R.string.success)
        is ApiResult.Failure -> showErrorToast(result.failure)
    }
}

/** The user's state for the chat title: online, or nothing. */
fun UserInfo.stateText(): String =
    if (online) Utils.getApp().getString(R.string.chatui_state_online) else ""

/** Shows [msg] as a short toast. */
fun showToast(ctx: Context?, msg: String?) = AppUtils.showToast(ctx, msg)

/** Runs [block] once the auth gate [code] lets the user through (see AppUtils.checkAuthAndRun). */
fun FragmentActivity.checkAuthAndRun(code: Int, block: suspend () -> Unit) = AppUtils.checkAuthAndRun(this, code, block)

/** [promptIfEligible] on this router. */
suspend fun Router2.promptIfEligible(activity: com.talnomex.android.features.home.MainActivity?) = promptIfEligible(this, activity)
