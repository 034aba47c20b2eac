/*
 * Click listener that, inside checkAuthAndRun, asks the repository for the earnMoney status and
 * opens one of two flows based on it. Taps can be debounced.
 */
package app.chat

import android.view.View
import app.chat.session.request
import app.util.checkAuthAndRun
import app.util.checkRealNameAndShow
import app.util.promptIfEligible
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WomanFabClickListener(val clickedView: View, val debounce: Boolean, val view: View, val delayMillis: Long, val page: ChatListPage): View.OnClickListener{
    override fun onClick(v: View) {
        if (debounce){
            clickedView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            val next = page.activity
            app.util.checkAuthAndRun(next, 35) {
                val repository = page.repositoryOf(page)
                // The status picks the flow: 2 runs checkRealNameAndShow, 1 runs promptIfEligible,
                // and any other value makes the tap do nothing.
                val realNameStatus = repository.request("earnMoney")
                // This is null when the page's activity is not a MainActivity, and both flows
                // still receive it.
                val mainActivity = page.activity as? MainActivity
                if (realNameStatus == 2) {
                    repository.checkRealNameAndShow(mainActivity)
                } else if (realNameStatus == 1) {
                    promptIfEligible(repository, mainActivity)
                }
            }
        }
        if (debounce) {
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }

    }

}
