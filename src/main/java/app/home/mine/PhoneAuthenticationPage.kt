/*
 * Screen for binding a phone number: two text watchers keep the get-code and bind buttons enabled
 * only while the fields look valid. The buttons hand the work to SmsCodeClickListener and
 * BindClickListener, and each listener ignores repeat taps for 500 ms. The SMS listener keeps its
 * countdown in countdownJob, and the bind listener reports success through postEvent.
 */
package app.home.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.base.BaseFragment2
import kotlinx.coroutines.Job

class PhoneAuthenticationPage : BaseFragment2() {
    override val layoutId: Int get() = R.layout.fragment_phone_auth

    /**
     * Read from the "can_skip" argument on first access; false when there are no arguments or the
     * key is absent.
     */
    val canSkip: Boolean by lazy { arguments?.getBoolean("can_skip") ?: false }
    /**
     * Written by SmsCodeClickListener, which cancels the previous job before storing a new
     * countdown, so only the latest countdown is referenced here.
     */
    var countdownJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.requireViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBack()
        }
        // Both buttons start disabled, and only the watchers below enable them once the text
        // changes.
        view.requireViewById<MaterialButton>(R.id.btn_bind).isEnabled = false
        val getSmsCodeBtn = view.requireViewById<TextView>(R.id.getSmsCodeBtn)
        getSmsCodeBtn.isEnabled = false
        val phoneEditText = view.requireViewById<EditText>(R.id.phoneEditText)
        phoneEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(chars: CharSequence?, start: Int, end: Int, afterCount: Int) {
            }

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, sequence: Int) {
            }

            override fun afterTextChanged(sequence: Editable?) {
                val phone = requireView().findViewById<EditText>(R.id.phoneEditText).text.toString().trim()
                // The get-code button needs only a valid phone: 11 or more characters starting
                // with "1".
                requireView().findViewById<TextView>(R.id.getSmsCodeBtn).isEnabled = phone.length >= 11 && phone.startsWith("1")
                val smsCode = requireView().findViewById<EditText>(R.id.smsCodeEditText).text.toString().trim()
                // Bind needs both checks, e.g. "13912345678" with "1234" enables it, while "12345"
                // as the code disables it.
                requireView().findViewById<MaterialButton>(R.id.btn_bind).isEnabled = phone.length >= 11 && phone.startsWith("1") && (smsCode.length == 4 || smsCode.length == 8)
            }
        })

        val smsCodeEditText = view.requireViewById<EditText>(R.id.smsCodeEditText)
        smsCodeEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(chars: CharSequence?, start: Int, end: Int, afterCount: Int) {
            }

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, sequence: Int) {
            }

            // Same bind rule as the phone watcher, so the button state is right whichever field
            // changed last.
            override fun afterTextChanged(sequence: Editable?) {
                val phone = requireView().findViewById<EditText>(R.id.phoneEditText).text.toString().trim()
                if(phone.length >= 11 && phone.startsWith("1")){
                    val smsCode = requireView().findViewById<EditText>(R.id.smsCodeEditText).text.toString().trim()
                    if(smsCode.length == 4 || smsCode.length == 8){
                        requireView().findViewById<MaterialButton>(R.id.btn_bind).isEnabled = true
                        return
                    }
                }
                requireView().findViewById<MaterialButton>(R.id.btn_bind).isEnabled = false
            }
        })

        // Target and row are the same view here, and 500 is the repeat-tap guard in milliseconds.
        getSmsCodeBtn?.setOnClickListener(SmsCodeClickListener(getSmsCodeBtn,true, getSmsCodeBtn,500,this));

        val btnBind = view.requireViewById<MaterialButton>(R.id.btn_bind)
        btnBind.setOnClickListener(BindClickListener(btnBind,true, btnBind,500,this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun postEvent(page: PhoneAuthenticationPage, result: Any?) {
            // Sends the result keyed by this page's class through the dispatcher that
            // resultDispatcher returns.
            page.resultDispatcher().dispatch(PhoneAuthenticationPage::class.java, result)
        }
    }
}
