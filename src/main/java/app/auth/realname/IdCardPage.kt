package app.auth.realname

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFileAsync
import app.layout.ImageHelper
import app.login.LoginManager
import app.net.ApiResult
import app.upload.UploadOption
import app.util.AppUtils
import app.util.openGallery
import com.blankj.utilcode.util.ToastUtils
import com.talnomex.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Route "manualRealNameAuth": the ID card's front and back photos (each picked one uploaded, and
 * shown by [ShowCardImageTask]), their urls sent for a manual review; the page then shows the review state ([AuthRefreshTask]).
 */
class IdCardPage : BaseFragment2() {
    override val layoutRes: Int get() = R.layout.page_id_card

    /** Which side the next picked photo is for. */
    @JvmField var frontSide = true
    @JvmField var frontUrl: String? = null
    @JvmField var backUrl: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.frontImage).setOnClickListener { pick(true) }
        view.requireViewById<View>(R.id.backImage).setOnClickListener { pick(false) }
        view.requireViewById<View>(R.id.idCardSubmit).setOnClickListener { submit() }
        AuthRefreshTask(this, "", 0, "").invoke()
    }

    private fun pick(front: Boolean) {
        frontSide = front
        openGallery(router, context) { selection -> selection.first?.let { launch { upload(it.toString()) } } }
    }

    /** Uploads the picked photo as the avatar is; its url is the current side's. */
    private suspend fun upload(path: String) {
        val file = ImageHelper.uploadImage(requireContext(), path) ?: return ToastUtils.showShort(app.R.string.upload_image_failure)
        when (val r = uploadFileAsync(requireContext(), file, LoginManager.getSid(), UploadOption.DEFAULT)) {
            is ApiResult.Success -> r.value.url?.let { ShowCardImageTask(this, it).invoke() }
            is ApiResult.Failure -> AppUtils.showFailure(r.failure)
        }
    }

    private fun submit() {
        val front = frontUrl
        val back = backUrl
        if (front.isNullOrEmpty() || back.isNullOrEmpty()) {
            AppUtils.showToastText(getString(R.string.id_card_both_sides))
            return
        }
        launch {
            when (val r = fetchWithRetry { sid -> RealNameApi.get().manualRealNameAuth(sid, front, back) }) {
                is ApiResult.Success -> AuthRefreshTask(this@IdCardPage, "", 0, "").invoke()
                is ApiResult.Failure -> AppUtils.showFailure(r.failure)
            }
        }
    }

    /** Runs [block] (a status refresh) while the page lives. */
    fun launchRefresh(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block)
    }

    /** Shows the real-name review state the server now reports. */
    suspend fun refreshStatus() {
        RealNameAuthPage.refreshAuthStatus(this)
        val realName = LoginManager.authStatus?.realName
        view?.findViewById<TextView>(R.id.idCardState)?.setText(
            when {
                realName == null -> R.string.audit_status_not_passed
                realName.isVerified() -> R.string.auth_verified
                realName.isPending() -> R.string.audit_status_pending
                else -> R.string.audit_status_not_passed
            }
        )
    }
}

/** The refresh [AuthRefreshTask] starts: the page's review state loaded again. */
class AuthRefreshContinuation(
    private val task: AuthRefreshTask,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task.page.refreshStatus()
}
