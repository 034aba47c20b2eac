/*
 * Requests an SMS code for the number in the page's phone field, with the "bind" purpose, inside a
 * main-thread coroutine. On success it shows a toast, cancels any running countdown and starts a
 * new CountDownCoroutine with 60 through page.launchJob. On error it logs and shows a toast. When
 * guardClicks is set, taps are blocked for delayMillis.
 */
package app.home.mine

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import app.login.LoginManager
import app.util.AppUtils
import app.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//重复点击事件
internal class SmsCodeClickListener(
    private val target: View,
    private val guardClicks: Boolean,
    private val row: View,
    private val delayMillis: Long,
    private val page: PhoneAuthenticationPage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (guardClicks) {
            target.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val context = (row as TextView).context
            val phone = page.view?.findViewById<EditText>(R.id.phoneEditText)?:return@launch
            val phoneText = phone.text?:return@launch
            // There is no format check here; the page enables this button only while the phone
            // field holds a valid-looking number.
            val mobile = phoneText.toString().trim()
            when (val r = LoginManager.getSmsCode(mobile,"bind",86)) {
                is ApiResult.ApiSuccess -> {
                    AppUtils.showToast(context, "获取验证码成功")

                    // Cancelling first keeps an earlier countdown from running alongside the new
                    // one after a repeat request.
                    page.countdownJob?.cancel(null)
                    page.countdownJob = page.launchJob(
                        CountDownCoroutine(
                            page,
                            60,
                            null
                        )
                    )
                }
                is ApiResult.ApiError -> {
                    Log.e("MOBILE","get sms code error ->${r.error.message}" )
                    AppUtils.showToast(context, "获取验证码失败")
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
