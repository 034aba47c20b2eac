package app.chat.call.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pub.fury.im.domain.entity.EMessage

/** The call screen's state that outlives its view: the gifts of the running call. */
class CallViewModel : ViewModel() {
    private val giftViewModel = CallGiftViewModel()

    fun obtainGiftViewModel(): CallGiftViewModel = giftViewModel
}

/** Gift messages sent in the running call, oldest first. */
class CallGiftViewModel {
    private val _gifts = MutableLiveData<List<EMessage>>(emptyList())
    val gifts: LiveData<List<EMessage>> get() = _gifts

    fun addGift(message: EMessage) {
        _gifts.value = _gifts.value.orEmpty() + message
    }

    /** A new call starts with no gifts. */
    fun clear() {
        _gifts.value = emptyList()
    }
}
