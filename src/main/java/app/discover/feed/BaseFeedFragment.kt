package app.discover.feed

import android.os.Bundle
import android.view.View
import app.base.BaseFragment2
import com.google.android.material.appbar.MaterialToolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talnomex.android.R

/**
 * The base of the feed pages opened from the feed tabs: the toolbar's back arrow closes the page,
 * the list's pull-to-refresh follows [isEnabled], and the empty view shows until the list has
 * content.
 */
abstract class BaseFeedFragment : BaseFragment2() {

    /** Whether the page's list can be pulled to refresh. */
    open fun isEnabled(): Boolean = true

    /** The view with [id] in the page, or null before the view exists. */
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /** Forgets the views looked up by id; this base keeps none. */
    open fun `_$_clearFindViewByIdCache`() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener { navigateBack() }
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setEnableRefresh(isEnabled())
            setEnableLoadMore(false)
        }
        view.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
    }
}
