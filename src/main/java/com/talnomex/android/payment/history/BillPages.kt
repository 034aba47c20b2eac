package com.talnomex.android.payment.history

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import app.util.showFailure
import com.airbnb.epoxy.TypedEpoxyController
import com.google.gson.annotations.SerializedName
import com.talnomex.android.R
import com.talnomex.android.features.me.profit.CoinBillHistoryModel
import kotlinx.coroutines.launch
import pub.fury.im.features.user.ConsumeLog
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class HistoryListResp<T>(@SerializedName("list") val list: List<T>?, @SerializedName("has_more") val hasMore: Boolean)

/** The coin history endpoints, a page (from 0) at a time. */
interface HistoryApi {
    @FormUrlEncoded
    @POST("pay/titan/coin_bill")
    fun coinBill(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<HistoryListResp<CoinBillHistoryModel>>>

    @FormUrlEncoded
    @POST("pay/titan/consume_log")
    fun consumeLog(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<HistoryListResp<ConsumeLog>>>
}

/** A history page: a title and the server's first page of rows through [controller]. */
abstract class HistoryPage<T> : BaseFragment2() {
    override val layoutId: Int get() = R.layout.page_history

    abstract val titleRes: Int
    abstract val controller: TypedEpoxyController<List<T>>
    abstract suspend fun load(api: HistoryApi): ApiResult<HistoryListResp<T>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.historyTitle).setText(titleRes)
        view.findViewById<View>(R.id.historyBack).setOnClickListener { navigateBack() }
        view.findViewById<RecyclerView>(R.id.historyList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        launch {
            when (val r = load(ApiClient.create(HistoryApi::class.java))) {
                is ApiResult.ApiSuccess -> {
                    val list = r.value.list.orEmpty()
                    view.findViewById<View>(R.id.emptyView).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    controller.setData(list)
                }
                is ApiResult.ApiError -> r.failure.showFailure()
            }
        }
    }
}

/** Route "coinBill": every change of the user's coins. */
class CoinBillPage : HistoryPage<CoinBillHistoryModel>() {
    override val titleRes: Int get() = R.string.p17_coin_bill
    override val controller = CoinBillListController()
    override suspend fun load(api: HistoryApi) = fetchWithRetry { sid -> api.coinBill(sid, 0) }
}

/** Route "consumeLog": what the user's coins were spent on. */
class ConsumeLogPage : HistoryPage<ConsumeLog>() {
    override val titleRes: Int get() = R.string.p17_consume_log
    override val controller = ConsumerLogController()
    override suspend fun load(api: HistoryApi) = fetchWithRetry { sid -> api.consumeLog(sid, 0) }
}
