package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The activity's chat state the user grids read: the id of the user last unlocked by hand (0: none). */
class ChatViewModel : ViewModel() {
    val manualUnlockUsers = MutableLiveData(0L)
}
