/*
 * Keeps call records in LiveData and loads pages through a retried request, replacing the list on
 * refresh or merging fetched entries by id otherwise, and reports errors.
 */
package app.callrecord

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.session.fetchWithRetry
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.util.addAllDistinctBy
import app.util.showFailure
import com.talnomex.android.features.session.chat.callrecord.CallRecord
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

class CallRecordViewModel : ViewModel() {
	val records = MutableLiveData<List<CallRecord>>()
	val failure = MutableLiveData<Failure>()
	var page = 0

	suspend fun doRealRefresh(refresh: Boolean) {
		// Requests page + 1, so after a reset to 0 the first page fetched is 1.
		val re = fetchWithRetry { sid ->
			CallRecordApi.default().fetchCallList(sid, page + 1)
		}
		if (re is ApiSuccess) {
			val list = re.data.records ?: listOf()
			if (refresh) {
				records.value = list
			} else {
				val ref = records.value
				val target = if (ref != null) {
					ref.toMutableList()
				} else {
					ArrayList()
				}
				// Merges into a copy of the current list and assigns it, so observers receive a
				// new value.
				addAllDistinctBy(target, list) { id }
				records.value = target
			}
			// page moves to nextPage only when the returned count equals total, e.g. 20 records
			// with total 20.
			if ((re.data.records?.size ?: 0) == re.data.total) {
				page = re.data.nextPage
			}
		}
		if (re is ApiError) {
			re.failure.showFailure()
		}
	}

	fun onRefresh() {
		page = 0
		viewModelScope.launch {
			doRealRefresh(true)
		}
	}
}
