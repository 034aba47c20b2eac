/*
 * Shows the friend list in a refreshable list fragment that can load more pages, backed by
 * FriendListViewModel. Row click handlers are attached to FriendListController when it is created
 * and cleared in onDestroyView. Items from the view model are paired with the activity-wide
 * HomeViewModel timestamp and handed to the controller. Each items update, and each non-null
 * failure, ends the refresh and load-more indicators and decides whether the empty view is shown.
 */
package app.relationship

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatRefreshListener
import app.home.HomeViewModel
import app.match.SessionManager
import app.util.AppUtils
import app.util.combineWith
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.R
import com.talnomex.android.features.me.relationship.FriendListController
import core.app.NoticeViewModel
import app.resources.list.BaseFragment as RefreshListFragment
import kotlinx.coroutines.delay

class FriendListPage : RefreshListFragment(), ChatRefreshListener {

    private val viewModel: FriendListViewModel by viewModels()
    /**
     * Activity-scoped, so the timestamp it supplies is shared with other fragments of the same
     * activity.
     */
    private val sharedVm: HomeViewModel by activityViewModels()
    private val noticeViewModel: NoticeViewModel by activityViewModels()

    override val layoutId: Int
        get() = 2131558593

    companion object {
        /** The router of a relations list [page], through which its rows act. */
        fun getPageHelperOf(page: app.resources.list.BaseFragment): app.router.Router2 = page.router
    }

    override val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    override fun createController(context: Context) = FriendListController()
        .also {
            // Each handler receives this fragment and the creating context so it can act for the
            // row that was tapped.
            it.onChatClick = ChatClick(this, context)
            it.onItemClick = ItemClick(this, context)
            it.onSayHiClick = SayHiClick(this, context)
            it.onVoiceClick = VoiceClick(this, context)
        }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(context)

    override fun createRefreshHeader(): RefreshHeader = AppUtils.createClassicsHeader(context)

    override fun onShow() {
        // Starts a fresh load and waits 200 ms before asking the view model to refresh.
        refreshDataFromScratch {
            delay(200)
            viewModel.refresh()
        }
    }

    /**
     * Pull-to-refresh and the ChatRefreshListener callback below both go to the same view model
     * refresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }

    override fun onDestroyView() {
        // A failed cast is swallowed so that super.onDestroyView still runs; clearing the handlers
        // detaches this fragment from the controller once its view is gone.
        try {
            val friendListController = controller as FriendListController
            friendListController.onSayHiClick = null
            friendListController.onChatClick = null
            friendListController.onItemClick = null
            friendListController.onDimItemClick = null
            friendListController.onVoiceClick = null
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.noDataMessageTextView).text = getString(2131886816)

        // With auto load-more enabled, scrolling to the end of the list triggers onLoadMore.
        withRefreshLayout {
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
        }

        // Emits whenever either the list or the timestamp changes; a null or empty list shows the
        // empty view.
        viewModel.items.combineWith(sharedVm.timestamp) { list, l -> list to l }.observe(viewLifecycleOwner) { pair ->
            (controller as FriendListController).setData(pair.first, true, pair.second)
            setEmptyState(pair.first.isNullOrEmpty())
        }

        viewModel.failure.observe(viewLifecycleOwner) {
            // A null failure, as posted on success, is ignored; any other failure stops the
            // indicators and hides the empty view.
            if (it != null) {
                setEmptyState(false)
            }
        }
    }

    private fun setEmptyState(empty: Boolean) {
        // Both indicators are finished on every call, whichever of refresh or load-more started
        // them.
        withRefreshLayout {
            finishRefresh()
            finishLoadMore()
        }
        if (empty) {
            showEmptyView()
        } else
            hideEmptyView()
    }

    override fun onStart() {
        SessionManager.notifyResumed()
        super.onStart()
    }

    override fun showEmptyView() {
        // When the fragment has no view, the lookup is skipped and nothing changes.
        view?.findViewById<LinearLayout>(R.id.emptyView)?.apply {
            isVisible = true
        }
    }

    override fun hideEmptyView() {
        view?.findViewById<LinearLayout>(R.id.emptyView)?.apply {
            isVisible = false
        }
    }
}
