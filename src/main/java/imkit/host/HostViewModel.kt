package imkit.host

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.protobuf.MessageLite
import imkit.host.viewmodel.chat.ChatViewModel
import imkit.host.viewmodel.party.PartyViewModel
import imkit.message.ImMessage
import pb.Default
import pb.Group

/** The host activity's IM state: hands heartbeats and chat sync to [chatVM], party broadcasts to [partyVM]. */
class HostViewModel : ViewModel(), ImCallback {

    var chatVM: ChatViewModel? = null

    var partyVM: PartyViewModel? = null

    /** The last payment result a pay callback reported: order to paid. */
    val payResult = MutableLiveData<Pair<String, Boolean>>()

    override fun onImAuthorized(userId: Long) {
        chatVM?.requestWithDefaults(false) {}
    }

    override fun onHeartBeat(response: Default.HeartBeatResponse) {
        chatVM?.heartBeat?.postValue(response)
    }

    override fun onImMessage(message: ImMessage<MessageLite>) {
        val broadcast = message.payload as? Group.PartyBroadcast ?: return
        partyVM?.broadcast?.postValue(broadcast)
    }
}
