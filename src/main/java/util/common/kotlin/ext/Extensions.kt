/*
 * Passes each call unchanged to AppUtils, so that Java code can reach those helpers as static
 * methods of one object. It adds no logic of its own.
 */
package util.common.kotlin.ext

import android.view.View
import app.util.AppUtils
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The app helpers (see [AppUtils]) under the name the feed and party cards call them by. */
object Extensions {
    @JvmStatic
    fun throwOnFailure(result: Any?) = AppUtils.throwOnFailure(result)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = AppUtils.createScope(context)

    /**
     * Every argument, including mask and marker, goes to AppUtils.startAsync as given.
     */
    @JvmStatic
    fun startAsync(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = AppUtils.startAsync(scope, context, start, block, mask, marker)

    /**
     * Returns whatever AppUtils.findViewBinding gives for the view, typed as a Glide
     * RequestManager.
     */
    @JvmStatic
    fun findViewBinding(view: View): RequestManager = AppUtils.findViewBinding(view)
}
