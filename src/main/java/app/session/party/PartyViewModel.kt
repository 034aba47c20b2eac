package app.session.party

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import com.talnomex.android.features.session.party.PartyListResp
import pub.fury.im.imsdk.session.party.PartyInfo

/** The party list page's view model under the name it imports. */
typealias ChatListViewModel = PartyViewModel

/**
 * Party rooms of the activity: the list from party/list ([parties]), the rooms this user is in
 * ([joined]) and the message count each party session keeps.
 */
class PartyViewModel : ViewModel() {
    private val _parties = MutableLiveData<List<PartyInfo>?>()
    val parties: LiveData<List<PartyInfo>?> get() = _parties

    /** Ids of the parties the user has entered and not yet left. */
    val joined = LinkedHashSet<Long>()

    /** Messages kept per party session; trimmed when a session page goes. */
    val messageCache = HashMap<Long, MutableList<Any>>()

    /** Reloads the list; [tag] names the caller in the log. A failure keeps the last list. */
    suspend fun load(tag: String): ApiResult<List<PartyInfo>> {
        val result = fetchWithRetry<PartyListResp> { sid -> PartyApi.getApi().getPartyList(sid) }
        return when (result) {
            is ApiResult.Success<PartyListResp> -> {
                val list = result.value.list.orEmpty()
                _parties.value = list
                ApiResult.ApiSuccess(list)
            }
            is ApiResult.Failure -> {
                android.util.Log.w(tag, "party list failed: ${result.failure.message}")
                result
            }
        }
    }

    /** The party of [partyId] from the list, loading the list when it is not there. */
    suspend fun findParty(partyId: Long): PartyInfo? {
        _parties.value?.firstOrNull { it.id == partyId }?.let { return it }
        load("PartyViewModel")
        return _parties.value?.firstOrNull { it.id == partyId }
    }

    /** Marks the user as in [party]; the IM client tells the party's room (its ENTER broadcast). */
    fun enterParty(party: PartyInfo) {
        joined += party.id
        val client = imkit.IMSdk.client?.takeIf { it.isConnected } ?: return
        client.send(party.id, pb.Group.PartyBroadcast.newBuilder().setBroadcastType(pb.Group.PartyBroadcastType.ENTER)
            .setUserInfo(client.partyUser()).setBroadcastTime(System.currentTimeMillis()).build())
    }

    suspend fun leaveParty(party: PartyInfo): ApiResult<Boolean> = leaveParty(party.id)

    /** Marks the user as out of [partyId], and the IM client takes the user out of its room; the result says whether the user was in it. */
    suspend fun leaveParty(partyId: Long): ApiResult<Boolean> {
        imkit.IMSdk.client?.takeIf { it.isConnected }?.leaveParty(partyId)
        return ApiResult.ApiSuccess(joined.remove(partyId))
    }

    /** Keeps only the last [keep] cached messages of [partyId]. */
    fun shrinkPartyMessageCache(partyId: Long, keep: Int = 50) {
        val list = messageCache[partyId] ?: return
        if (list.size > keep) list.subList(0, list.size - keep).clear()
    }
}
