package app.layout

import app.chat.session.parseQueryParams
import app.router.Router2

/** Opens the "user" page with the deep link's [params] ("a=1&b=2"). */
class UserRouteBlock(val params: String, val router: Router2) : suspend () -> Unit {
    override suspend fun invoke() {
        router.openRoute("user", router.buildArgs("user", parseQueryParams(params)))
    }
}
