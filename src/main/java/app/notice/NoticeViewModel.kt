package app.notice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnomex.android.features.session.notice.NoticeModel
import pub.fury.lib.meta.Failure

/** The notice list's state: the notices loaded so far, the last page read and the last failure. */
class NoticeViewModel : ViewModel() {
    val notices = MutableLiveData<List<NoticeModel>?>()
    val failure = MutableLiveData<Failure?>()
    var currentPage = 0
}
