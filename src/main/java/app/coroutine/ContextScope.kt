package app.coroutine

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope that lives with a [context] (a page, a view). */
interface ContextScope : CoroutineScope {
    val context: Context
}
