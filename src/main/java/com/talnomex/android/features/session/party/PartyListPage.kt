/*
 * Shows a two-column grid of parties with pull-to-refresh, backed by a ChatListViewModel shared
 * with the activity. The parties LiveData feeds a PartyController, which builds one PartyItemModel
 * per entry. A load runs once in onViewCreated and again on every refresh. A tap on an item goes
 * from the controller's onItemClick back to the page, which opens the party through the router.
 * Subclasses can swap the controller through either open factory, but onViewCreated and
 * onDestroyView cast it to PartyController.
 */
package com.talnomex.android.features.session.party

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.list.BaseFragment as RefreshListPage
import app.util.createClassicsHeader
import app.session.party.ChatListViewModel
import client.features.session.party.PartyItemModel
import client.widget.GridSpacingDecoration
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.TypedEpoxyController
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.R
import display.util.Dimens
import pub.fury.im.imsdk.session.party.PartyInfo

open class PartyListPage : RefreshListPage() {
    /**
     * Scoped to the activity, so the loaded list outlives this page's view and is shared with
     * other fragments of that activity.
     */
    private val viewModel: ChatListViewModel by activityViewModels()
    /**
     * Read once from the arguments; missing arguments or a missing key leave the toolbar shown.
     */
    private val hideToolBar: Boolean by lazy { arguments?.getBoolean("hideToolBar") ?: false }
    override val layoutId: Int = R.layout.page_run_engine

    /**
     * Looked up on every access, so it works only while the view exists.
     */
    private val toolBar: Toolbar
        get() = requireView().findViewById(R.id.toolBar)

    companion object PartyCompanion {
        // The Java callers reach the companion through this static field.
        @JvmField
        val companion: PartyCompanion = this
    }

    /**
     * Two-column spacing with a 4 dp gap, matching the span count of the layout manager below.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration =
        GridSpacingDecoration(2, 0f, 0, true, Dimens.dp(4f), 2)

    /**
     * Span count 2, orientation 1 (vertical), not reversed.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, 2, 1, false)

    /**
     * Clearing the callback drops the controller's path back to this page once its view is gone.
     */
    override fun onDestroyView() {
        (controller as PartyController).onItemClick = null
        super.onDestroyView()
    }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(context)

    override fun createRefreshHeader(): RefreshHeader = createClassicsHeader(context)

    /**
     * Waits for the load, then shows the empty state only for a loaded empty list; a null value
     * counts as not empty.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        launchTask {
            viewModel.load("PartyListVM")
            val data: List<PartyInfo>? = viewModel.parties.value
            showEmpty(data?.isEmpty() == true)
        }
    }

    override fun createController(context: Context): EpoxyController = createEpoxyController(context)

    // Subclasses give their own controller through either hook.
    open fun createEpoxyController(context: Context): EpoxyController = createPartyController(context)

    /**
     * The bound method reference ties every tap to this page instance.
     */
    open fun createPartyController(context: Context): PartyController =
        PartyController().apply {
            onItemClick = this@PartyListPage::onPartyItemClick
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        if (hideToolBar) {
            toolBar.visibility = View.GONE
        } else {
            toolBar.visibility = View.VISIBLE
        }
        toolBar.setNavigationOnClickListener { navigateBack() }

        // Only pull-to-refresh is used; loading more pages is turned off.
        configRefreshLayout {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
        }

        configRecyclerView {
            // 16 dp on the left, top and right, with no bottom padding.
            setPadding(Dimens.dp(16f), Dimens.dp(16f), Dimens.dp(16f), 0)
        }

        // A null list becomes an empty one, so the grid is cleared rather than left stale.
        viewModel.parties.observe(viewLifecycleOwner, Observer { list ->
            (controller as PartyController).setData(list ?: emptyList())
        })

        // initial load of the party list
        launchTask {
            viewModel.load("PartyListVM")
        }
    }

    private fun onPartyItemClick(partyInfo: PartyInfo) {
        // Opening runs in a task, since the router call is made inside launchTask.
        launchTask {
            router.openParty(partyInfo)
        }
    }

    open class PartyController :
        TypedEpoxyController<List<PartyInfo>>() {
        /**
         * Set by createPartyController and cleared in onDestroyView; while null, taps do nothing.
         */
        var onItemClick: ((info: PartyInfo) -> Unit)? = null

        override fun buildModels(data: List<PartyInfo>?) {
            // Null data builds no models. The index is unused.
            data?.forEachIndexed { _, info ->
                add(
                    PartyItemModel().apply {
                        partyId(info.id)
                        title(info.title)
                        cncount(info.count.toString())
                        party(info.hasParty())
                        host(info.host ?: "")
                        cover(info.cover)
                        // Each model captures its own info, so a tap reports the party that was
                        // bound to it.
                        onClick {
                            this@PartyController.onItemClick?.invoke(info)
                        }
                    },
                )
            }
        }
    }
}
