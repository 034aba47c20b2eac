/*
 * Counts down a disabled SMS-code button once per second, labelling it with the seconds left, then
 * re-enables it and restores its text.
 */
package app.login

import app.AppResourceIds
import app.util.AppUtils
import com.google.android.material.button.MaterialButton

class BindMobileCountDown(
    private val page: BindMobilePage,
    private val seconds: Int
) {
    suspend operator fun invoke() {
        BindMobilePage.setSmsButtonEnabled(page, false)
        repeat(seconds) { index ->
            if (!AppUtils.isScopeActive(page)) return
            page.findViewCached<MaterialButton>(AppResourceIds.getSmsCodeBtn)?.text = "${seconds - index}s"
            AppUtils.delay(1000)
        }

        BindMobilePage.setSmsButtonEnabled(page, true, true)
        page.findViewCached<MaterialButton>(AppResourceIds.getSmsCodeBtn)?.setText(2131887032)
    }
}
