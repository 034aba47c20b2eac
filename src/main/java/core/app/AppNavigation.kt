package core.app

/**
 * Tells the home screen that a sub-page opened from it (such as the likes list) was left with
 * back; the home screen sets [onBackFromSubPageListener] to react.
 */
object AppNavigation {
    var onBackFromSubPageListener: (() -> Unit)? = null

    fun onBackFromSubPage() {
        onBackFromSubPageListener?.invoke()
    }
}
