/*
 * Loads the like list page by page through fetchWithRetry and a Retrofit Api, publishing rows and
 * failures to two LiveData that the page observes. A generation counter, bumped by each refresh,
 * lets a newer refresh win over an older load still in flight.
 */
package app.discover.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import com.talnomex.android.features.discover.FeedsThumbUpModel
import com.talnomex.android.features.discover.FeedsThumbUpResp
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The likes on the signed-in user's feeds, newest first: [refresh] loads page 1, [loadMore] appends
 * the next page (rows already shown, by sn, are not added twice).
 */
class FeedThumbUpViewModel : ViewModel() {

    val items = MutableLiveData<List<FeedsThumbUpModel>>()

    val failure = MutableLiveData<Failure?>()

    /**
     * The last page loaded with success; it is 0 before any load, so a first loadMore also asks
     * for page 1.
     */
    private var page = 0

    private var generation = 0

    fun refresh() = load(true)

    fun loadMore() = load(false)

    private fun load(refresh: Boolean) {
        viewModelScope.launch {
            // A later refresh bumps generation again, so the success branch below drops this
            // load's rows.
            if (refresh) generation++
            val gen = generation
            val next = if (refresh) 1 else page + 1
            when (val result = fetchWithRetry { sid -> ApiClient.create(Api::class.java).fetchThumbUps(sid, next) }) {
                is ApiResult.Success -> {
                    if (gen != generation) return@launch
                    val loaded = result.value?.thumbUpList.orEmpty()
                    val old = if (refresh) emptyList() else items.value.orEmpty()
                    // page moves only on success, so a failed loadMore asks for the same page next
                    // time.
                    page = next
                    failure.value = null
                    // Example: shown sn 1, 2, 3 and loaded 3, 4 give 1, 2, 3, 4.
                    items.value = old + loaded.filter { n -> old.none { it.serialNumber == n.serialNumber } }
                }
                is ApiResult.Failure -> failure.value = result.failure
            }
        }
    }

    interface Api {
        @FormUrlEncoded
        @POST("sns/feed/like_list")
        fun fetchThumbUps(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<FeedsThumbUpResp>>
    }
}
