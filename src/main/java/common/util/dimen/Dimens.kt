package common.util.dimen

import android.content.res.Resources

/** This many dp in pixels, rounded. */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
