package app.auth.realname

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.login.LoginManager
import app.net.ApiResult
import app.profile.ui.UserViewModel
import app.router.Router2
import app.util.AppUtils
import com.talnomex.android.R
import com.talnomex.android.features.profile.verify.RealNameFragment
import kotlinx.coroutines.launch

/**
 * Route "realNameAuth": the user's name and ID number, verified by the server at once; "manual
 * review" opens the ID-card photo page ("manualRealNameAuth", [ManualAuthAction]). A verification
 * that returns through the `talnomex://real_name_verify` link reloads the auth state here.
 */
class RealNameAuthPage : BaseFragment2(), RealNameFragment {
    override val layoutRes: Int get() = R.layout.page_real_name_auth

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.realNameSubmit).setOnClickListener { submit(view) }
        val manual = ManualAuthAction(this, getString(R.string.real_name_manual), 0, "manualRealNameAuth")
        view.requireViewById<View>(R.id.realNameManual).setOnClickListener { manual.invoke() }
    }

    /** The verification's return link: the page closes once the server counts the name verified. */
    override fun onVerifyResult(intent: Intent) {
        launch {
            refreshAuthStatus(this@RealNameAuthPage)
            if (LoginManager.getUserInfo()?.isNameAuth == true) router.close(this@RealNameAuthPage, true)
        }
    }

    private fun submit(view: View) {
        val name = view.requireViewById<EditText>(R.id.realNameInput).text.toString().trim()
        val idCardNo = view.requireViewById<EditText>(R.id.idCardInput).text.toString().trim()
        launch {
            when (val r = fetchWithRetry { sid -> RealNameApi.get().realNameAuth(sid, name, idCardNo) }) {
                is ApiResult.Success -> {
                    refreshAuthStatus(this@RealNameAuthPage)
                    router.close(this@RealNameAuthPage, true)
                }
                is ApiResult.Failure -> AppUtils.showFailure(r.failure)
            }
        }
    }

    companion object {
        @JvmStatic
        fun navigatorOf(page: RealNameAuthPage): Router2 = page.router

        /** Loads the profile again and hands its auth state to the pages that show it. */
        suspend fun refreshAuthStatus(page: BaseFragment2) {
            val r = LoginManager.getLoginInfo()
            if (r is ApiResult.Success) ViewModelProvider(page.requireActivity())[UserViewModel::class.java].applyProfileResp(r.value)
        }
    }
}
