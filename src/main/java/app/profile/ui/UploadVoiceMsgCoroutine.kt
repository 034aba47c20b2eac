/*
 * Uploads a recorded voice signature and submits its URL and length for review, showing a loading
 * dialog while the work runs. submitVoiceSign is the entry point. uploadVoiceMsgCoroutine first
 * requires at least 5 attempts, then uploads the local file, then sends the returned URL through
 * fetchWithRetry. It dismisses the dialog on upload failure, success or API error, before updating
 * the view model or showing the failure.
 */
package app.profile.ui

import android.content.Context
import app.R
import app.chat.api.VoiceApi
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFile
import app.net.ApiResult
import app.upload.UploadSource
import app.util.showFailureDefault
import app.util.showToastRes
import app.util.showToastResource
import app.widget.job.dialog.JobDialog
import pub.fury.im.features.user.VoiceSloganDemoResp
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.UploadResp

private suspend fun uploadVoiceMsgCoroutine(context: Context, component: UploadVoiceSignPage) {
    // attempts also serves as the recorded duration. Below 5, only a rule toast is shown and
    // nothing is uploaded; for example, 4 shows the toast, while 5 goes on and later sends
    // duration 5.
    if (component.attempts < 5) {
        component.hostContext().showToastRes(R.string.rule_voice_sign)
    } else {

        JobDialog.dialog.show(component.uploadViewModel())

        var localVoicePath: String = UploadVoiceSignPage.localVoicePath(component)

        val uploadResult: ApiResult<UploadResp> = context.uploadFile(localVoicePath, null, UploadSource)

        // A null result from get() and a missing url both lead to the retry toast.
        var urlRaw: String? = uploadResult.get()?.url

        if (urlRaw == null) {
            JobDialog.dialog.dismiss(UploadVoiceSignPage.loadingTag(component))
            showToastResource(R.string.upload_failed_retry)
        } else {

            val finalUrl: String = urlRaw
            val duration: Int = component.attempts.toInt()
            val completeUploadResult: ApiResult<VoiceSloganDemoResp> = fetchWithRetry { token ->
                VoiceApi.instance.obtain().submitVoiceSign(token, finalUrl, duration)
            }

            if (completeUploadResult is ApiResult.ApiSuccess) {
                JobDialog.dialog.dismiss(UploadVoiceSignPage.loadingTag(component))
                component.uploadViewModel().update(component, true)
            }

            if (completeUploadResult is ApiResult.ApiError) {
                val error3: Failure = completeUploadResult.error

                JobDialog.dialog.dismiss(UploadVoiceSignPage.loadingTag(component))

                error3.showFailureDefault()
            }
        }
    }
}

/** The recording page's submit: the upload and review request above, from [UploadVoiceSignPage]. */
suspend fun UploadVoiceSignPage.submitVoiceSign() = uploadVoiceMsgCoroutine(hostContext(), this)
