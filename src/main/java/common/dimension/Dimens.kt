package common.dimension

/** This many dp in pixels of the device. */
val Float.dp: Int get() = app.util.dpToPx(this)
