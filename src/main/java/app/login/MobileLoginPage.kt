package app.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.R
import app.net.ApiResult
import app.router.Router2
import app.util.AppUtils
import app.util.buildTermsSpan
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import core.wechat.WechatAuth
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure
import pub.fury.platform.router.ui.RouterActivity

/**
 * Route "mobileLogin" (args sex, checked_privacy): sign in with a phone number and an SMS code
 * (user/titan/auth_phone), or with WeChat; then login and config, then "/home".
 */
open class MobileLoginPage : BindMobilePage() {

    override val layoutRes: Int get() = R.layout.page_sign_in_mobile

    /** The sex chosen on the register page (1 male, 2 female). */
    val sexLazy: Lazy<Int> = lazy { arguments?.get("sex") as? Int ?: 1 }

    private val privacyCheck: CheckBox? get() = findViewCached(R.id.privacyCheckIcon)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        privacyCheck?.isChecked = arguments?.get("checked_privacy") as? Boolean ?: false
        setupAgreementText()
        findViewCached<MaterialButton>(R.id.login)?.setOnClickListener { launch { login() } }
        findViewCached<MaterialButton>(R.id.wechatLogin)?.setOnClickListener { startWechatLogin() }
    }

    /** The terms line under the buttons, with its links. */
    open fun setupAgreementText() {
        val tip = findViewCached<TextView>(R.id.agreementBottomTip) ?: return
        tip.text = buildTermsSpan(requireContext(), router, tip.text.toString())
        tip.movementMethod = LinkMovementMethod()
    }

    private fun privacyAccepted(): Boolean {
        if (privacyCheck?.isChecked == true) return true
        ToastUtils.showShort(R.string.yf_request_agree_protocol_first)
        return false
    }

    /** Checks the number, the code and the terms box, then signs in with them. */
    suspend fun login() {
        val phone = phone()
        if (!isPhoneValid(phone)) {
            router.openClass(PhoneIllegalDialog::class.java)
            return
        }
        val code = smsCode()
        if (code.isEmpty()) {
            ToastUtils.showShort(R.string.verify_code_error)
            return
        }
        if (!privacyAccepted()) return
        when (val r = LoginManager.titanMobileLogin(phone, code, 86, sexLazy.value, LoginManager.getSid() ?: "")) {
            is ApiResult.Success -> afterLogin(r.value.isCreate)
            is ApiResult.Failure -> with(LoginManager) { r.failure.onAuthError() }
        }
    }

    private fun startWechatLogin() {
        if (!privacyAccepted()) return
        // WechatAuth shows its own failures.
        WechatAuth.login(sexLazy.value) { isNew -> launch { afterLogin(isNew) } }
    }

    /** Login and config, then home; the session is already stored. */
    private suspend fun afterLogin(isNew: Boolean) {
        val activity = activity as? RouterActivity ?: return
        AppUtils.loginAndFetchConfig(activity, isNew, { failure: Failure -> with(LoginManager) { failure.onAuthError() } }) {
            delay(100)
            router.openRoute("/home")
            LoginManager.notifyLoginState(true)
        }
    }

    companion object {
        @JvmStatic
        fun getRouter(page: MobileLoginPage): Router2 = page.router

        @JvmStatic
        fun setWeChatEnabled(page: MobileLoginPage, enabled: Boolean) {
            page.findViewCached<MaterialButton>(R.id.wechatLogin)?.isEnabled = enabled
        }
    }
}
