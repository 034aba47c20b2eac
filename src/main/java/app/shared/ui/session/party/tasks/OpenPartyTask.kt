package app.shared.ui.session.party.tasks

import com.talnomex.android.features.session.party.PartyListPage
import com.talnomex.android.features.session.party.openParty
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.imsdk.session.party.PartyInfo
import kotlin.coroutines.Continuation

/** Opens [partyInfo]'s room from a party list [page]; run in the page's task scope. */
class OpenPartyTask(
    private val page: PartyListPage,
    private val partyInfo: PartyInfo,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.router.openParty(partyInfo)
    }
}
