package app.session.party

import kotlinx.coroutines.CoroutineScope
import pub.fury.im.features.user.UserInfo

/** The class form of [viewCreatedUserJob], as the party session page runs it. */
internal class ViewCreatedUserJob(private val page: PartySessionPage, private val user: UserInfo) {
    /** The rank list page's result: the user picked there. */
    constructor(page: PartySessionPage, picked: Any) : this(page, picked as UserInfo)

    suspend fun invokeSuspend(scope: CoroutineScope) = viewCreatedUserJob(page, user)
}
