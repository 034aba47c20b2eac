package app.profit.ui

import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import com.google.gson.annotations.SerializedName
import com.talnomex.android.features.me.profit.IntegralExchangeDetail
import com.talnomex.android.features.me.profit.WithdrawRecord
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import kotlin.coroutines.Continuation

class ProfitListResp<T>(@SerializedName("list") val list: List<T>?, @SerializedName("has_more") val hasMore: Boolean)

/** The points and withdrawal lists, a page (from 0) of [limit] at a time. */
interface ProfitListApi {
    @FormUrlEncoded
    @POST("profit/titan/withdraw_records")
    fun withdrawRecords(@Field("sid") sid: String, @Field("page") page: Int, @Field("limit") limit: Int): Call<ApiResponse<ProfitListResp<WithdrawRecord>>>

    @FormUrlEncoded
    @POST("profit/titan/integral_details")
    fun integralDetails(@Field("sid") sid: String, @Field("page") page: Int, @Field("limit") limit: Int): Call<ApiResponse<ProfitListResp<IntegralExchangeDetail>>>

    companion object {
        fun get(): ProfitListApi = ApiClient.create(ProfitListApi::class.java)
    }
}

/**
 * Loads the withdraw records: the first page on [refresh] (the view model reset its page), else the
 * next one after those shown; a failure goes to the view model's failure.
 */
class WithdrawRecordsLoader(
    val viewModel: WithdrawRecordViewModel,
    val refresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = if (refresh) 0 else viewModel.page + 1
        when (val r = fetchWithRetry { sid -> ProfitListApi.get().withdrawRecords(sid, page, viewModel.pageSize) }) {
            is ApiResult.ApiSuccess -> {
                val list = r.value.list.orEmpty()
                viewModel.page = page
                viewModel.records.value = if (refresh) list else viewModel.records.value.orEmpty() + list
            }
            is ApiResult.ApiError -> viewModel.failure.value = r.failure
        }
    }
}
