package app.profile.ui

import app.home.mine.MineFragment
import app.router.Router2

/** The Mine tab under the name its header, menu and check-in rows are bound to. */
class MePage : MineFragment() {

    /** The header's user rows of [page]. */
    class UserInfoObserver(@JvmField val page: MePage)

    companion object {
        @JvmStatic
        fun getNavigator(page: MePage): Router2 = page.getNavigator()
    }
}
