package app.layout

import app.chat.session.parseQueryParams
import app.router.Router2
import pub.fury.im.features.user.UserInfo

/** Opens the "user" page with the deep link's [params] ("a=1&b=2"); the page reads the user of "userId" as its "userInfo". */
class UserRouteBlock(val params: String, val router: Router2) : suspend () -> Unit {
    override suspend fun invoke() {
        val args = router.buildArgs("user", parseQueryParams(params))
        val uid = args["userId"]?.toString()?.toLongOrNull()
        router.openRoute("user", if (uid == null) args else args + ("userInfo" to UserInfo(uid = uid)))
    }
}
