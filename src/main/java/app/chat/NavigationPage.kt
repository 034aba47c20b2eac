package app.chat

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.session.fetchWithRetry
import app.net.ApiResponse
import app.net.ApiResult
import app.router.Router2
import app.util.showFailure
import app.util.showToast
import com.airbnb.epoxy.EpoxyController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure
import retrofit2.Call
import kotlin.coroutines.CoroutineContext

/**
 * The base of a list page shown as a tab of another page: inflates [layoutId], shows the models of
 * its controller ([createChatController]) in the layout's first RecyclerView, calls [onRefresh]
 * from the first SmartRefreshLayout, and hears from its parent when its tab is shown ([onShow],
 * [onHide]). Views are looked up through [findCachedView].
 */
abstract class NavigationPage : Fragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    abstract val layoutId: Int

    /** The router of the hosting activity. */
    val router: Router2 get() = ViewModelProvider(requireActivity())[Router2::class.java]
    fun getNavigator(): Router2 = router

    private var controller: EpoxyController? = null

    abstract fun createChatController(context: Context): EpoxyController

    /** The page's controller, made on first use. */
    fun configureChatController(): EpoxyController =
        controller ?: createChatController(requireContext()).also { controller = it }

    open fun createRefreshHeader(): RefreshHeader? = null
    open fun createRefreshFooter(): RefreshFooter? = null

    open fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    open fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }

    /** The parent shows this page's tab. */
    open fun onShow() {}

    /** The parent hides this page's tab, or is hidden itself. */
    open fun onHide() {}

    /** The view of [viewId] in this page, or null without a view. */
    open fun <T : View> findCachedView(viewId: Int): T? = view?.findViewById(viewId)

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    open fun clearViewCache() {}

    private val refreshLayout: SmartRefreshLayout? get() = view?.let { find(it, SmartRefreshLayout::class.java) }
    private val recyclerView: RecyclerView? get() = view?.let { find(it, RecyclerView::class.java) }

    fun ensureRefreshConfig(block: SmartRefreshLayout.() -> Unit) {
        refreshLayout?.block()
    }

    fun configureRecycler(block: RecyclerView.() -> Unit) {
        recyclerView?.block()
    }

    /** Shows the layout's empty view (id emptyView) when [empty], else hides it. */
    fun showEmptyState(empty: Boolean) {
        view?.findViewById<View>(com.talnomex.android.R.id.emptyView)?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** Whether the page is on screen: added, with its view shown. */
    fun isVisibleToUser(): Boolean = isAdded && isVisible && !isHidden

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

    /** Runs an API call with the session token, retrying as the app's requests do. */
    suspend fun <T> request(call: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> = fetchWithRetry(call)

    fun showToastDefault(msg: String?) = showToast(msg, false)

    fun Failure?.showFailureDefault() = showFailure(false)

    /** Glide for [view]. */
    fun load(view: ImageView): RequestManager = Glide.with(view)

    fun log(message: String) {
        Log.d(javaClass.simpleName, message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = configureChatController().adapter
        }
        refreshLayout?.apply {
            createRefreshHeader()?.let { setRefreshHeader(it) }
            createRefreshFooter()?.let { setRefreshFooter(it) }
            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
        }
    }

    override fun onDestroyView() {
        recyclerView?.adapter = null
        super.onDestroyView()
        controller = null
    }

    private fun <V : View> find(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}

/** Opens [dialog]'s class under [route] with its arguments and waits for the choice it closes with. */
suspend fun awaitDialogResult(router: Router2, route: String, dialog: Fragment): Any? {
    if (!platform.router.RouterHub.get().hasRoute(route)) {
        platform.router.RouterHub.get().register(arrayOf(route to base.ui.route.ScreenBuilder(dialog.javaClass, false, false, null)))
    }
    val args = dialog.arguments
    return router.request(route, args?.keySet()?.associateWith { args.get(it) })
}
