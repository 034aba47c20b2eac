package app.resources.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base of the app's list pages: the first RecyclerView of the layout shows the models of the
 * page's EpoxyController, and the first SmartRefreshLayout around it calls [onRefresh] and
 * [onLoadMore].
 *
 * A page makes its controller through any one of [createController], [createChatController] or
 * [buildController], its refresh header and footer through [createRefreshHeader] /
 * [createHeader] and [createRefreshFooter] / [createFooter].
 */
abstract class BaseFragment : BaseFragment2(), app.chat.TabShownListener {

    private var currentController: EpoxyController? = null

    /** A page that names no layout gets the plain list under pull-to-refresh, with its empty view. */
    override val layoutId: Int get() = layoutResId.takeIf { it != 0 } ?: com.talnomex.android.R.layout.page_refresh_list

    /** The page's controller, made on first use. */
    val controller: EpoxyController
        get() = currentController ?: createController(requireContext()).also { currentController = it }
    val buildController: EpoxyController get() = controller
    fun configureChatController(): EpoxyController = controller
    fun controllerOrThrow(): EpoxyController = controller

    /** The relations page shows this tab: [onShow] loads it. */
    override fun onTabShown() = onShow()

    open fun createController(context: Context): EpoxyController = createChatController(context)
    open fun createChatController(context: Context): EpoxyController = buildController(context)
    open fun buildController(context: Context): EpoxyController =
        throw IllegalStateException("${javaClass.name} makes no list controller")

    open fun createRefreshHeader(): RefreshHeader? = createHeader()
    open fun createHeader(): RefreshHeader? = null
    open fun createRefreshFooter(): RefreshFooter? = createFooter()
    open fun createFooter(): RefreshFooter? = null

    open val itemDecoration: RecyclerView.ItemDecoration? get() = createItemDecoration()
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null
    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    open fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }

    open fun showEmptyView() {}

    /** Shows the layout's empty view (id emptyView) when [empty], else hides it. */
    fun showEmpty(empty: Boolean) {
        view?.findViewById<View>(com.talnomex.android.R.id.emptyView)?.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) showEmptyView() else hideEmptyView()
    }
    open fun hideEmptyView() {}

    protected val refreshLayout: SmartRefreshLayout? get() = view?.let { find(it, SmartRefreshLayout::class.java) }
    protected val recyclerView: RecyclerView? get() = view?.let { find(it, RecyclerView::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            layoutManager = createLayoutManager()
            itemDecoration?.let { addItemDecoration(it) }
            adapter = controller.adapter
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
        currentController = null
    }

    // The refresh layout and the list, set up by the page under the names it uses.
    fun withRefreshLayout(block: SmartRefreshLayout.() -> Unit) {
        refreshLayout?.block()
    }
    fun updateRefreshLayout(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)
    fun ensureRefreshConfig(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)
    fun applyRefreshConfig(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)
    fun setupRefreshLayout(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)
    fun configRefreshLayout(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)
    fun configureRefreshLayout(block: SmartRefreshLayout.() -> Unit) = withRefreshLayout(block)

    fun configRecyclerView(block: RecyclerView.() -> Unit) {
        recyclerView?.block()
    }
    fun configureRecyclerView(block: RecyclerView.() -> Unit) = configRecyclerView(block)
    fun configureRecycler(block: RecyclerView.() -> Unit) = configRecyclerView(block)
    fun setup(block: RecyclerView.() -> Unit) = configRecyclerView(block)

    /** The page's controller while it has one. */
    val epoxyController: EpoxyController? get() = currentController
    fun setupRecyclerView(block: RecyclerView.() -> Unit) = configRecyclerView(block)
    fun applyRecyclerConfig(block: RecyclerView.() -> Unit) = configRecyclerView(block)

    /** Scrolls back to the first item and runs [block], which loads the list again. */
    fun refreshDataFromScratch(block: suspend CoroutineScope.() -> Unit): Job {
        recyclerView?.scrollToPosition(0)
        return lifecycleScope.launch(block = block)
    }

    /** Pulls the list to refresh, as a user would. */
    fun refreshData() {
        refreshLayout?.autoRefresh()
    }

    private fun <V : View> find(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** What the page's tasks act on the screen with. */
    val uiDelegate: app.ui.UiDelegate get() = app.ui.UiDelegate(router)
}
