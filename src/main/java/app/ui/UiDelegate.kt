package app.ui

import app.router.Router2

/** What a list page hands its tasks to act on the screen: the page's router. */
class UiDelegate(private val router: Router2) {
    fun openUrl(url: String) = router.openUrl(url)
}
