package app.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs [block] on each click of the view, on the main thread; with [disableDuringClick] the view takes
 * no further click for [delayMillis].
 */
@Suppress("FunctionName")
fun <V : View> V.OnClick(disableDuringClick: Boolean = true, delayMillis: Long = 500L, block: suspend CoroutineScope.(V) -> Unit) {
    setOnClickListener {
        if (disableDuringClick) {
            isClickable = false
            postDelayed({ isClickable = true }, delayMillis)
        }
        CoroutineScope(Dispatchers.Main).launch { block(this@OnClick) }
    }
}
