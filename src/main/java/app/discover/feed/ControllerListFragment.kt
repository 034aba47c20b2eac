/*
 * Finds its views by type, not by id. onViewCreated gives the RecyclerView a vertical layout
 * manager and the controller's adapter. It also hooks the refresh layout's header, footer and
 * listeners to the overridable methods. The controller lives as long as the view, and
 * onDestroyView drops it so the next view gets a fresh one.
 */
package app.discover.feed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * A list page whose controller has the page's own type [C]: the first RecyclerView of the layout
 * shows the controller's models, the first SmartRefreshLayout calls [onRefresh] / [onLoadMore],
 * and the view with id emptyView shows while the list is empty.
 */
abstract class ControllerListFragment<C : EpoxyController> : BaseFragment2() {

    private var currentController: C? = null

    abstract fun createController(context: Context): C

    /**
     * Creates the controller on first use and keeps it; the fragment must be attached, since
     * requireContext throws otherwise.
     */
    fun controllerOrThrow(): C =
        currentController ?: createController(requireContext()).also { currentController = it }

    open fun createRefreshHeader(): RefreshHeader? = null

    open fun createRefreshFooter(): RefreshFooter? = null

    /**
     * The default ends the refresh at once, so the header does not stay in its refreshing state.
     */
    open fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    open fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }

    open fun showEmptyView() {
        view?.findViewById<View>(com.talnomex.android.R.id.emptyView)?.visibility = View.VISIBLE
    }

    open fun hideEmptyView() {
        view?.findViewById<View>(com.talnomex.android.R.id.emptyView)?.visibility = View.GONE
    }

    /**
     * Both properties search the view tree afresh on each access; they are null before the view
     * exists or when the layout holds no such view.
     */
    protected val refreshLayout: SmartRefreshLayout? get() = view?.let { find(it, SmartRefreshLayout::class.java) }
    protected val recyclerView: RecyclerView? get() = view?.let { find(it, RecyclerView::class.java) }

    fun applyRefreshConfig(block: SmartRefreshLayout.() -> Unit) {
        refreshLayout?.block()
    }

    fun applyPaddingConfig(block: RecyclerView.() -> Unit) {
        recyclerView?.block()
    }

    fun configureRecycler(block: RecyclerView.() -> Unit) = applyPaddingConfig(block)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controllerOrThrow().adapter
        }
        refreshLayout?.apply {
            createRefreshHeader()?.let { setRefreshHeader(it) }
            createRefreshFooter()?.let { setRefreshFooter(it) }
            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes, so the RecyclerView no longer points at the
        // controller that is about to be dropped.
        recyclerView?.adapter = null
        super.onDestroyView()
        currentController = null
    }

    private fun <V : View> find(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        // Depth-first, checking a view before its children, so the first match in layout order
        // wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
