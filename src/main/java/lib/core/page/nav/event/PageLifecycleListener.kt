package lib.core.page.nav.event

import app.base.ui.navigation.Screen

/** A page with inner pages (tabs): the router hands it the rest of a path such as "home@chat". */
interface PageLifecycleListener {

    /** Selects [stacks]' first screen inside this page and passes the others on to it. */
    fun navigateTo(stacks: List<Screen<*>>)

    /** Told when a tab page is shown or hidden together with its parent page. */
    interface ChatListVisibilityListener {
        fun onShow()
        fun onHide()
    }
}
