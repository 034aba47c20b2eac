/*
 * Shows the next button only while the observed count is above zero, and on every emission
 * reinstalls its debounced click listener with a 500 ms window.
 */
package app.user.detail

import android.widget.Button
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.talnomex.android.R

class NextButtonObserver(val userPage: UserPage) : Observer<Long> {
    override fun onChanged(count: Long) {
        val btn = userPage.findViewByIdCached(R.id.next) as Button?
        if (btn != null) {
            btn.isVisible = count > 0L
        }
        val nextBtn = userPage.findViewByIdCached(R.id.next) as Button?
        nextBtn?.let {
            it.setOnClickListener(NextClickListener(it, true, it, 500L, this))
        }
    }
}
