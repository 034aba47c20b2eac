package app.rallalia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnomex.android.features.session.rallaLia.UserRallaLiaItem
import pub.fury.lib.meta.Failure

/** The users I like who came online, page by page; [UserRallaLiaLoadJob] fills it. */
class UserRallaLiaViewModel : ViewModel() {

    val notices = MutableLiveData<List<UserRallaLiaItem>>()

    /** The last load's failure; null after a success. */
    val loadState = MutableLiveData<Failure?>()

    /** The last page loaded (0 before the first). */
    var page = 0
}
