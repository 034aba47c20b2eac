package app.conversation

import android.content.Context
import app.util.AppUtils
import com.effective.android.panel.interfaces.ContentScrollMeasurerBuilder

// The panel measurers as the Java functions (raw Function0/Function1) give them.
fun ContentScrollMeasurerBuilder.getScrollDistance(distance: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val f = distance as (Any?) -> Any?
    getScrollDistance { default: Int -> (f(default) as Number).toInt() }
}

fun ContentScrollMeasurerBuilder.getScrollViewId(id: Function0<*>) {
    getScrollViewId { (id.invoke() as Number).toInt() }
}

/** A toast of [message] in [ctx]. */
fun AppUtils.showToast(message: String?, ctx: Context?): Unit = showToast(ctx, message, false)
