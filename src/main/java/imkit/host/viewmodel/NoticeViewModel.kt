package imkit.host.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import imkit.IMSdk
import imkit.client.ConversationCenter
import imkit.host.ImCallback
import pb.Conversation

/**
 * The in-app notice of new chat messages: [noticeState] holds the latest message received from
 * someone else, [unread] the unread total.
 */
class NoticeViewModel : ViewModel(), Observer<ConversationCenter.Change>, ImCallback {

    val noticeState: LiveData<Conversation.ChatMessage?> get() = _noticeState

    val unread = MutableLiveData(0)

    override fun onChanged(change: ConversationCenter.Change?) {
        change ?: return
        unread.value = IMSdk.conversations().unreadCount()
        if (change.kind == ConversationCenter.Kind.Received) {
            _noticeState.value = change.message
        }
    }

    /** Stops listening; the host calls it when it goes. */
    fun release() {
        IMSdk.conversations().changes.removeObserver(this)
        IMSdk.removeCallback(this)
        _noticeState.value = null
    }

    companion object {
        private val _noticeState = MutableLiveData<Conversation.ChatMessage?>()

        /** Drops the pending notice. */
        fun clear() {
            _noticeState.postValue(null)
        }
    }
}
