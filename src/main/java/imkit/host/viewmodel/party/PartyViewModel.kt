package imkit.host.viewmodel.party

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pb.Group

/** The latest party broadcast the IM client received. */
class PartyViewModel : ViewModel() {
    val broadcast = MutableLiveData<Group.PartyBroadcast>()
}
