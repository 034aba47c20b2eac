/*
 * Click listener for a floating button that starts one of two flows on the main thread, chosen by
 * isMan. Both flows use the page reached through womanFab, and taps can be debounced.
 */
package app.chat

import android.view.View
import app.util.checkRealNameAndShow
import app.util.promptIfEligible
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManFabClickListener(val clickedView: View, val debounce: Boolean, val fabView: View, val delayMillis: Long, val womanFab: FloatFabHeaderUpdater, val isMan: Boolean): View.OnClickListener {
    override fun onClick(v: View) {
        if (debounce){
            clickedView.isClickable = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            // True runs promptIfEligible with the page's repository and activity. False runs the
            // repository's checkRealNameAndShow instead. In both cases the activity is null if it
            // is not a MainActivity.
            if (isMan){
                promptIfEligible(womanFab.page.repositoryOf(womanFab.page),womanFab.page.activity as? MainActivity)
            }else{
                womanFab.page.repositoryOf(womanFab.page).checkRealNameAndShow(womanFab.page.activity as? MainActivity)
            }
        }

        if (debounce) {
            clickedView.postDelayed({
                clickedView.isClickable = true
            }, delayMillis)
        }

    }

}
