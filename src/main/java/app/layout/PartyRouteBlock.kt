package app.layout

import app.chat.session.parseQueryParams
import app.router.Router2
import app.util.joinPartySession
import com.talnomex.android.features.home.MainActivity

/** Joins the party of a "party?partyId=1&messageId=2" link ("id" also names the party). */
class PartyRouteBlock(val url: String, val router: Router2, val activity: MainActivity?) : suspend () -> Unit {
    override suspend fun invoke() {
        val params = parseQueryParams(url.substringAfter('?', ""))
        val partyId = (params["partyId"] ?: params["id"])?.toLongOrNull() ?: return
        joinPartySession(router, activity, partyId, params["messageId"]?.toLongOrNull())
    }
}
