package common.dimension

import display.util.Dimens

/** This many dp in pixels of the current display. */
val Float.dp: Int get() = Dimens.dp(this)

/** This many dp in pixels of the current display. */
val Int.dp: Int get() = Dimens.dp(this)
