/*
 * Runs the bind request for the phone page: it checks the phone and SMS code fields and the stored
 * session id, then calls titanMobileLogin in a main-thread coroutine. Success refreshes login info
 * and reports true through the page's result dispatcher, and failures show a dialog or a toast.
 * With guardClicks set, the target ignores taps for delayMillis.
 */
package app.home.mine

import android.view.View
import android.widget.EditText
import app.R
import app.login.LoginManager
import app.util.AppUtils
import app.widget.job.dialog.ConfirmDialog
import com.google.android.material.button.MaterialButton
import app.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.common.error.ApiFailure

//重复点击事件
internal class BindClickListener(
    private val target: View,
    private val guardClicks: Boolean,
    private val row: View,
    private val delayMillis: Long,
    private val page: PhoneAuthenticationPage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (guardClicks) {
            // The postDelayed at the end undoes this, so the block lasts delayMillis from the tap,
            // not until the request ends.
            target.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // row must be a MaterialButton or this cast throws.
            val btn = row as MaterialButton
            val context = btn.context
            val phone = page.view?.findViewById<EditText>(R.id.phoneEditText)?:return@launch
            val phoneText = phone.text?:return@launch
            val mobile = phoneText.toString().trim()
            // Same rule as the page's watchers: "13800000000" passes, while a 10-digit value or
            // one starting with "2" gets the format toast.
            if(mobile.length < 11 || !mobile.startsWith("1")){
                AppUtils.showToastRes(context, R.string.phone_format_error)
                return@launch
            }
            val smsCode = page.view?.findViewById<EditText>(R.id.smsCodeEditText)?:return@launch
            val smsCodeText = smsCode.text?:return@launch
            val verifyCode = smsCodeText.toString().trim()
            // Only codes of exactly 4 or 8 characters pass, so "12345" is rejected.
            if(verifyCode.length != 4 && verifyCode.length != 8){
                AppUtils.showToastRes(context, R.string.verify_code_error)
                return@launch
            }
            val sid = LoginManager.getSid()
            if(sid.isNullOrEmpty()){
                AppUtils.showToastRes(context, R.string.sid_none)
                return@launch
            }

            val gender = LoginManager.getGender()
            val r = LoginManager.titanMobileLogin(mobile, verifyCode,86,gender,sid)
            when (r) {
                is ApiResult.ApiSuccess -> {
                    LoginManager.getLoginInfo()
                    PhoneAuthenticationPage.postEvent(page,true)
                }
                else -> {}
            }
            r.onFailure {
                // Code 60017 opens a confirm dialog with both confirm and close views shown; every
                // other failure, including ones that are not ApiFailure, shows op_failed.
                if(it is ApiFailure && it.code == 60017){
                    ConfirmDialog.show(
                        context.getString(R.string.bind_phone_existed),
                        context.getString(R.string.force_replace_phone),
                        isConfirmViewVisible = true,
                        isCloseViewVisible = true)

                }
                else{
                    AppUtils.showToastRes(context, R.string.op_failed)
                }
            }

        }

        if (guardClicks) {
            target.postDelayed({
                target.isClickable = true
            }, delayMillis)
        }
    }


}
