package app.login

import android.view.View
import android.widget.EditText
import app.R
import app.base.BaseFragment2
import app.net.ApiResult
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A page that signs in or binds with a phone number and an SMS code: the phone field, the code
 * field and the "send code" button with its 60 s countdown ([BindMobileCountDown]).
 */
abstract class BindMobilePage : BaseFragment2() {

    /** What the code is for, sent with the request: "login" or "bind". */
    open val smsPurpose: String = "login"

    private var countdownJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? = findCachedView(id) as T?

    /** The phone number typed in, trimmed. */
    fun phone(): String = findViewCached<EditText>(R.id.phoneEditText)?.text?.toString()?.trim() ?: ""

    /** The SMS code typed in, trimmed. */
    fun smsCode(): String = findViewCached<EditText>(R.id.smsCodeEditText)?.text?.toString()?.trim() ?: ""

    /** A mainland mobile number: 11 digits starting with 1. */
    fun isPhoneValid(phone: String = phone()): Boolean = phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewCached<MaterialButton>(R.id.getSmsCodeBtn)?.setOnClickListener { launch { sendSmsCode() } }
    }

    /** Asks for a code for the typed number, then counts 60 s down on the button. */
    suspend fun sendSmsCode() {
        val phone = phone()
        if (!isPhoneValid(phone)) {
            router.openClass(PhoneIllegalDialog::class.java)
            return
        }
        setSmsButtonEnabled(this, false)
        when (val r = LoginManager.getSmsCode(phone, smsPurpose, 86)) {
            is ApiResult.Success -> {
                countdownJob?.cancel()
                countdownJob = launch { BindMobileCountDown(this@BindMobilePage, 60).invoke() }
            }
            is ApiResult.Failure -> {
                setSmsButtonEnabled(this, true)
                with(LoginManager) { r.failure.onAuthError() }
            }
        }
    }

    companion object {
        /** Turns the "send code" button on or off; [resetText] puts its label back. */
        @JvmStatic
        @JvmOverloads
        fun setSmsButtonEnabled(page: BindMobilePage, enabled: Boolean, resetText: Boolean = false) {
            val button = page.findViewCached<MaterialButton>(R.id.getSmsCodeBtn) ?: return
            button.isEnabled = enabled
            if (resetText) button.setText(R.string.send_sms_code)
        }
    }
}
