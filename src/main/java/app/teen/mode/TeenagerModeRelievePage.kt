/*
 * A password page where confirm compares the trimmed input with the saved teen-mode password. On a
 * match it launches onTeenagerPwdInput with this page, and otherwise it shows a toast.
 */
package app.teen.mode

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.R
import app.base.BaseFragment2
import app.layout.PreferenceStore
import app.login.TEEN_PASS_KEY
import app.router.Router2
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch

/**
 * Route "teenagerModeRelieve": the teen-mode password turns teen mode off and signs back in
 * ([onTeenagerPwdInput]).
 */
class TeenagerModeRelievePage : BaseFragment2() {

    override val layoutRes: Int get() = R.layout.page_teenager_relieve

    /**
     * Exposes the page's router to code outside the page.
     */
    fun routeHost(): Router2 = router

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.requireViewById<EditText>(R.id.teenagerPwdInput)
        view.requireViewById<View>(R.id.teenagerPwdConfirm).setOnClickListener {
            val typed = input.text?.toString()?.trim().orEmpty()
            val saved = PreferenceStore.getPreferences().getString(TEEN_PASS_KEY, "").orEmpty()
            // Empty input is always rejected, even against an empty saved value. Input " 1234 "
            // trims to "1234" and matches a saved "1234".
            if (typed.isEmpty() || typed != saved) {
                ToastUtils.showShort(R.string.teenager_pwd_wrong)
            } else {
                launch { onTeenagerPwdInput(this@TeenagerModeRelievePage) }
            }
        }
    }
}
