/*
 * Handles an image picked on the profile edit page. Outside avatar selection, the path goes to the
 * gallery view model. For an avatar, three steps run in order, each gated on the one before:
 * ImageHelper.uploadImage gives a URI, uploadFileAsync sends it with the session id and returns a
 * URL, and updateAvatar stores that URL on the server. A loading dialog spans these steps and is
 * dismissed before each toast or failure message.
 */
package app.profile.ui

import android.content.Context
import android.util.Log
import app.chat.session.uploadFileAsync
import app.chat.session.fetchWithRetry
import app.config.AppConfig2
import app.data.AppDatabase
import app.layout.ImageHelper
import app.login.LoginManager
import app.net.ApiResult
import app.upload.UploadOption
import app.util.AppUtils
import app.widget.job.dialog.LoadingDialog
import com.talnomex.android.R
import pub.fury.platform.conf.UploadResp

class ProfileImageUploadJob(
    val page: ProfileEditPage,
    val imagePath: String,
) {
    suspend fun run(context: Context) {
        AppUtils.delay(200)
        val currentPage = page
        val logTag = AppUtils.getLogTag(currentPage)
        if (AppConfig2.debug) {
            val message = "on select image path -> $imagePath"
            Log.d(logTag, message)
        }
        if (!currentPage.isSelectingAvatar) {
            // Not picking an avatar: hand the image over to the gallery view model
            val galleryViewModel = currentPage.galleryViewModel
            val pageContext = currentPage.requireContext()
            galleryViewModel.onImageSelected(pageContext, imagePath)
        } else {
            // The dialog is shown only in the avatar branch; the gallery branch finishes without
            // it.
            LoadingDialog.show(currentPage.baseViewModel())
            val uriValue = ImageHelper.uploadImage(context, imagePath)
            // An empty URI counts as a failure just as null does, and both lead to the try-later
            // toast.
            if (uriValue == null || uriValue.isEmpty()) {
                LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(currentPage))
                val toastContext = currentPage.context
                if (toastContext != null) {
                    AppUtils.showToastRes(toastContext, R.string.please_try_later)
                }
            } else {
                val parentNode = UploadOption.DEFAULT
                val sid = LoginManager.SessionUtils.sid()
                val uploadResult = uploadFileAsync(context, uriValue, sid, parentNode)
                val resp = uploadResult.value() as UploadResp?
                val json = resp?.url
                // The upload fails if it reports an error or yields no URL. A missing response
                // also gives a null url, so all three cases end at the same upload-failure toast.
                if (uploadResult.error() != null || json == null || json.isEmpty()) {
                    LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(currentPage))
                    val failureContext = currentPage.context
                    if (failureContext != null) {
                        AppUtils.showToastRes(failureContext, R.string.upload_image_failure)
                    }
                } else {
                    val profileViewModel = ProfileEditPage.profileViewModelOf(currentPage)
                    val result = fetchWithRetry {
                        AppDatabase.instance.getDatabase().updateAvatar(it, json)
                    }
                    if (result is ApiResult.ApiSuccess) {
                        LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(currentPage))
                        val successContext = currentPage.context
                        AppUtils.showToast(
                            ctx = successContext,
                            msg = "头像更新成功",
                        )
                        // The local file path, not the uploaded URL, is passed to setAvatar, and
                        // the edit view model is refreshed after that.
                        currentPage.getProfileViewModel().setAvatar(imagePath)
                        currentPage.getEditViewModel().refresh()
                    }
                    if (result is ApiResult.ApiError) {
                        LoadingDialog.dismiss(ProfileEditPage.getBaseViewModel(currentPage))
                        AppUtils.showFailureDefault(failure = result.failure)
                    }
                }
            }
        }
    }
}
