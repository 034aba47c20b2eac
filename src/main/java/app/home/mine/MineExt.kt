package app.home.mine

import android.widget.TextView
import app.R
import com.talnomex.android.core.MenusItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The bind page's code countdown: the code button is disabled and shows the seconds left, from
 * [seconds] down to 1, then takes its label back and is enabled again.
 */
class CountDownCoroutine(
    private val page: PhoneAuthenticationPage,
    private val seconds: Int,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val button = page.view?.findViewById<TextView>(R.id.getSmsCodeBtn) ?: return
        val label = button.text
        button.isEnabled = false
        for (left in seconds downTo 1) {
            if (!scope.isActive) return
            button.text = "${left}s"
            delay(1000)
        }
        button.text = label
        button.isEnabled = true
    }
}

/** Runs [task] in the page's scope. */
fun PhoneAuthenticationPage.launchJob(task: CountDownCoroutine): Job = launchCoroutine { task(this) }

/** The Mine tab's menu rows. */
class MineMenuAdapter {
    /** One menu row: the layout config's entry. */
    class MineMenu(val item: MenusItem)
}
