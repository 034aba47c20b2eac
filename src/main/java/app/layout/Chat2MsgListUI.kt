package app.layout

import app.router.Router2
import com.talnomex.android.features.home.MainActivity

/** Joins the party of a "sessionParty" link, whose [params] are "partyId=1&messageId=2". */
class Chat2MsgListUI(val params: String, val router: Router2, val activity: MainActivity?) : suspend () -> Unit {
    override suspend fun invoke() {
        PartyRouteBlock("sessionParty?$params", router, activity).invoke()
    }
}
