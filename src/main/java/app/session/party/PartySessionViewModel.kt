package app.session.party

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pub.fury.im.features.user.UserInfo

/** One party session page's state: its party and the top wealth user of that party. */
class PartySessionViewModel : ViewModel() {
    var partyId: Long = 0L

    /** The first of the party's wealth ranking; null when the ranking is empty. */
    val topUser = MutableLiveData<UserInfo?>()
}
