/*
 * Pages the user's coin history from the server into a list, a page at a time. A concrete page
 * supplies the title, the Epoxy controller and the endpoint, and HistoryPage does the rest. It
 * loads page 0 when the view is created and the next page each time the footer is pulled up. Every
 * successful page is appended to rows, and the controller is given a copy of the whole list. The
 * page number moves only on success, so after a failure the next pull asks for the same page
 * again.
 */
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
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talnomex.android.R
import com.talnomex.android.features.me.profit.CoinBillHistoryModel
import kotlinx.coroutines.launch
import pub.fury.im.features.user.ConsumeLog
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * list may be null; it is read as an empty page, and hasMore false tells the footer that nothing
 * is left.
 */
class HistoryListResp<T>(@SerializedName("list") val list: List<T>?, @SerializedName("has_more") val hasMore: Boolean)

/** The coin history endpoints, a page (from 0) at a time. */
interface HistoryApi {
    /**
     * Both calls are form-encoded POSTs that carry the session id and the page number.
     */
    @FormUrlEncoded
    @POST("pay/titan/coin_bill")
    fun coinBill(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<HistoryListResp<CoinBillHistoryModel>>>

    @FormUrlEncoded
    @POST("pay/titan/consume_log")
    fun consumeLog(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<HistoryListResp<ConsumeLog>>>
}

/** A history page: a title and the server's rows through [controller], a page more at the end of the list. */
abstract class HistoryPage<T> : BaseFragment2() {
    /**
     * The layout must contain historyTitle, historyBack, historyList, historyRefresh and
     * emptyView, because all five are looked up by id.
     */
    override val layoutId: Int get() = R.layout.page_history

    abstract val titleRes: Int
    abstract val controller: TypedEpoxyController<List<T>>
    /**
     * Called with a fresh client from ApiClient.create on every page load.
     */
    abstract suspend fun load(api: HistoryApi, page: Int): ApiResult<HistoryListResp<T>>

    /** The rows shown, and the last page they came from. */
    private val rows = ArrayList<T>()
    /**
     * Holds the last page that loaded, so a load-more asks for page + 1, for example 2 after pages
     * 0 and 1.
     */
    private var page = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.historyTitle).setText(titleRes)
        view.findViewById<View>(R.id.historyBack).setOnClickListener { navigateBack() }
        view.findViewById<RecyclerView>(R.id.historyList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        view.findViewById<SmartRefreshLayout>(R.id.historyRefresh).apply {
            // Pull-to-refresh is off, so the footer's load-more is the only way to fetch pages.
            setEnableRefresh(false)
            setRefreshFooter(ClassicsFooter(context))
            setOnLoadMoreListener { loadPage(page + 1) }
        }
        // Clearing rows first keeps a recreated view from showing page 0's rows twice when the
        // fragment outlives its view.
        rows.clear()
        loadPage(0)
    }

    private fun loadPage(at: Int) = launch {
        // view may already be gone when the request returns, so every view access after the load
        // is null-safe.
        val more = view?.findViewById<SmartRefreshLayout>(R.id.historyRefresh)
        when (val r = load(ApiClient.create(HistoryApi::class.java), at)) {
            is ApiResult.ApiSuccess -> {
                page = at
                rows += r.value.list.orEmpty()
                view?.findViewById<View>(R.id.emptyView)?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                // The copy keeps later appends to rows from changing the list the controller
                // already holds.
                controller.setData(rows.toList())
                // The third argument is noMoreData, so once hasMore is false the footer stops
                // offering more.
                more?.finishLoadMore(0, true, !r.value.hasMore)
            }
            is ApiResult.ApiError -> {
                r.failure.showFailure()
                more?.finishLoadMore(false)
            }
        }
    }
}

/** Route "coinBill": every change of the user's coins. */
class CoinBillPage : HistoryPage<CoinBillHistoryModel>() {
    override val titleRes: Int get() = R.string.p17_coin_bill
    override val controller = CoinBillListController()
    /**
     * Each subclass differs only in its endpoint; fetchWithRetry hands it the sid.
     */
    override suspend fun load(api: HistoryApi, page: Int) = fetchWithRetry { sid -> api.coinBill(sid, page) }
}

/** Route "consumeLog": what the user's coins were spent on. */
class ConsumeLogPage : HistoryPage<ConsumeLog>() {
    override val titleRes: Int get() = R.string.p17_consume_log
    override val controller = ConsumerLogController()
    override suspend fun load(api: HistoryApi, page: Int) = fetchWithRetry { sid -> api.consumeLog(sid, page) }
}
