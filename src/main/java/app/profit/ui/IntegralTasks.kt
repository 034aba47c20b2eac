/*
 * Tasks and a click listener for the points pages. The details loader works out which page to ask
 * for and fetches it through fetchWithRetry; on success it replaces or extends the view model's
 * details, and on error it posts the failure. The key-words task opens a URL through the
 * fragment's UI delegate when the URL is not blank. The click listener can lock its target against
 * repeated taps for a given interval.
 */
package app.profit.ui

import android.view.View
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import com.talnomex.android.features.me.profit.ExchangeMoneyModel
import com.talnomex.android.features.session.notice.ClickKeyWords
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the points details, as [WithdrawRecordsLoader] loads the withdraw records. */
class IntegralDetailsLoader(
    val viewModel: IntegralExchangeViewModel,
    val refresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pages count from 0: a refresh asks for page 0, otherwise the page after the last one
        // loaded, e.g. 2 after 1.
        val page = if (refresh) 0 else viewModel.page + 1
        when (val r = fetchWithRetry { sid -> ProfitListApi.get().integralDetails(sid, page, viewModel.pageSize) }) {
            is ApiResult.ApiSuccess -> {
                val list = r.value.list.orEmpty()
                // The page advances only on success, so a failed load-more asks for the same page
                // again next time.
                viewModel.page = page
                viewModel.details.value = if (refresh) list else viewModel.details.value.orEmpty() + list
            }
            is ApiResult.ApiError -> viewModel.failure.value = r.failure
        }
    }
}

/** A tap on a detail's key words: opens their page. */
class KeyWordsClickTask(
    val handler: KeyWordsClickHandler,
    val keyWords: ClickKeyWords?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null, empty or blank URL ends the task without opening anything.
        val url = keyWords?.url?.takeIf { it.isNotBlank() } ?: return
        IntegralFragment.`access$getUiDelegate`(handler.fragment).openUrl(url)
    }
}

/** A tap on an exchange option hands it to the adapter's listener, at most once a [interval] ms. */
class ExchangeMoneyItemClickListener(
    val target: View,
    val lock: Boolean,
    val delayTarget: View,
    val interval: Long,
    val adapter: ExchangeMoneyAdapter,
    val model: ExchangeMoneyModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (lock) target.isClickable = false
        adapter.onItemClick?.invoke(model)
        // Clickability returns after interval ms through a post on delayTarget; without lock,
        // every tap is passed on.
        if (lock) delayTarget.postDelayed({ target.isClickable = true }, interval)
    }
}
