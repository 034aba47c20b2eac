/*
 * Shows a paged, pull-to-refresh list of users through an Epoxy controller whose chat, item,
 * say-hi and voice callbacks are wired to handler objects and detached again when the view is
 * destroyed. Refresh and load-more requests start coroutines on the view model's own scope, so
 * their lifetime follows the view model rather than the view. Each emission of the view model's
 * users, combined with the shared current user id, rebuilds the controller, stops the refresh
 * layout's animations and toggles the empty view. Views are looked up through a lazily created id
 * cache that is emptied after the view is destroyed.
 */
package app.relationship

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.AppResourceIds
import app.chat.ChatRefreshListener
import app.home.HomeSharedViewModel
import app.match.SessionManager
import app.util.AppUtils
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.me.relationship.FriendListController
import app.resources.list.BaseFragment as BaseListFragment

class FriendListPage2 :
    BaseListFragment(),
    ChatRefreshListener {

    // layout resource id
    override val layoutId = 2131558593

    private val friendListViewModel: ILikeViewModel by viewModels()

    private val sharedViewModel: HomeSharedViewModel by activityViewModels()

    companion object {
        // Ends both the pull-to-refresh and the load-more animation whichever one started the
        // load, then shows or hides the empty view.
        private fun applyEmptyState(page: FriendListPage2, isEmpty: Boolean) {
            page.configureRefreshLayout(ConfigSource)
            page.withRefreshLayout { finishRefresh(); finishLoadMore() }
            if (isEmpty) {
                page.showEmptyView()
            } else {
                page.hideEmptyView()
            }
        }

        private fun getFriendListViewModelOf(page: FriendListPage2): FriendViewModel {
            return page.friendListViewModel
        }
    }

    /**
     * Maps view ids to the views found for them; created on the first lookup and emptied by
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun createController(context: Context): EpoxyController {
        return FriendListController().apply {
            setOnChatClick(ChatClickHandler(this@FriendListPage2, context))
            setOnItemClick(ItemClickHandler(this@FriendListPage2, context))
            setOnSayHiClick(SayHiClickHandler(this@FriendListPage2, context))
            setOnVoiceClick(VoiceClickHandler(this@FriendListPage2, context))
        }
    }

    override fun findCachedView(id: Int): View? {
        // A cached view is returned at once; a miss, or a cached null, falls through to
        // findViewById on the current root view and stores the result. With no root view the
        // lookup returns null and nothing is cached.
        return (viewCache ?: HashMap<Int, View?>().also { viewCache = it })[id]
            ?: (view ?: return null).findViewById<View?>(id).also { found ->
                viewCache?.set(id, found)
            }
    }

    override fun onDestroyView() {
        // Detaching the callbacks stops the controller from holding handlers built with this
        // fragment and its context; any exception from the cast or the calls is swallowed.
        try {
            (controller as  FriendListController).apply {
                setOnSayHiClick(null)
                setOnChatClick(null)
                setOnItemClick(null)
                setOnDimItemClick(null)
                setOnVoiceClick(null)
            }
        } catch (e: Exception) {
            // the controller may not be available any more; nothing to release then
        }
        super.onDestroyView()
        // Cleared after super so views from the destroyed hierarchy are never returned for a later
        // one.
        clearViewCache()
    }

    override fun createRefreshFooter(): RefreshFooter {
        return ClassicsFooter(context)
    }

    override fun createRefreshHeader(): RefreshHeader {
        return AppUtils.createClassicsHeader(context)
    }

    override fun hideEmptyView() {
        (findCachedView(AppResourceIds.emptyView) as LinearLayout?)
            ?.let {
                it.isVisible = false
            }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = friendListViewModel
        AppUtils.startAsync(viewModel.viewModelScope, null, null, LoadMoreCoroutine(viewModel))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val viewModel = friendListViewModel
        AppUtils.startAsync(viewModel.viewModelScope, null, null, RefreshCoroutine(viewModel))
    }

    override fun showEmptyView() {
        (findCachedView(AppResourceIds.emptyView) as LinearLayout?)
            ?.let {
                it.isVisible = true
            }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onStart() {
        SessionManager.refresh()
        super.onStart()
    }

    override fun onRefresh() {
        // Waits 200 ms inside launchInLifecycle before starting the same refresh coroutine that
        // the pull gesture starts.
        launchInLifecycle {
            AppUtils.delay(200L)
            val viewModel = getFriendListViewModelOf(this@FriendListPage2)
            AppUtils.startAsync(viewModel.viewModelScope, null, null, RefreshCoroutine(viewModel))
        }
    }

    /** Shown as the relations tab's "I like" page: its list loads. */
    override fun onShow() = onRefresh()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(AppResourceIds.noDataMessageTextView) as TextView)
            .setText(getString(2131886814))
        // With automatic load-more on, scrolling to the list end triggers onLoadMore without a
        // drag.
        configureRefreshLayout {
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
        }

        // Example: a null or empty users value gives isEmpty true and shows the empty view; a list
        // of three users hides it.
        AppUtils.combineLiveData(
            friendListViewModel.users,
            sharedViewModel.currentUserId,
            ::Pair
        ).observe(
            viewLifecycleOwner,
            Observer { pair ->
                (controller as  FriendListController).setData(pair.first, true, pair.second)
                val users = pair.first
                applyEmptyState(this@FriendListPage2, users?.isEmpty() ?: true)
            }
        )

        friendListViewModel.failure.observe(
            viewLifecycleOwner,
            Observer { failure ->
                if (failure != null) {
                    // A non-null failure stops the animations but hides the empty view rather than
                    // showing it.
                    applyEmptyState(this@FriendListPage2, false)
                }
            }
        )
    }

    override fun clearViewCache() {
        // Only empties the map, so findCachedView reuses the same instance.
        viewCache?.clear()
    }
}
