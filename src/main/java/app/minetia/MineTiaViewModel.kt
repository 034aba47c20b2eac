package app.minetia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnomex.android.features.session.chat.minetia.MineTiaModel
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

/** The visitors of the signed-in user's page, page by page (see doRealLoad). */
class MineTiaViewModel : ViewModel() {

    val visitors = MutableLiveData<List<MineTiaModel>>()

    /** The last load's failure; null after a success. */
    val error = MutableLiveData<Failure?>()

    /** The last page loaded (0 before the first). */
    var page = 0

    fun refresh() {
        page = 0
        viewModelScope.launch { doRealLoad(true) }
    }

    fun loadData() = refresh()

    fun loadMore() {
        viewModelScope.launch { doRealLoad(false) }
    }
}
