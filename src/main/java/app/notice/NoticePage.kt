/*
 * The notices live in a fragment-scoped view model. Its LiveData drives both the empty view and a
 * rebuild of an Epoxy controller that reads the current list directly while building. All loading
 * goes through load: a refresh resets the page, then NoticeDataLoader runs, and then the page
 * closes whichever indicator the gesture opened.
 */
package app.notice

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.resources.list.BaseFragment
import app.router.Router2
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.talnomex.android.R
import kotlinx.coroutines.launch

/**
 * The system notices ("notice"), paged from `profile/titan/notice`; a notice with a link opens it.
 */
class NoticePage : BaseFragment() {
    override val layoutId: Int get() = R.layout.page_call_record

    val viewModel: NoticeViewModel by viewModels()

    /** This page, under the name the notice operations use. */
    val fragment: NoticePage get() = this

    fun routerOf(): Router2 = router

    /** The footer that loads the next page when the list is pulled past its end. */
    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun buildController(context: Context): EpoxyController = object : EpoxyController() {
        override fun buildModels() {
            // Rows are built from the LiveData's value at build time, so a null or empty list
            // builds no rows at all.
            viewModel.notices.value.orEmpty().forEach { notice ->
                NoticeRowModel(notice) {
                    val link = it.link
                    // Tapping a notice whose link is null or empty does nothing. Any other link is
                    // handed to NoticeLinkHandler in the fragment's lifecycle scope.
                    if (!link.isNullOrEmpty()) lifecycleScope.launch { NoticeLinkHandler(this@NoticePage, link)() }
                }.addTo(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<android.widget.TextView>(R.id.noDataMessageTextView).setText(R.string.no_notice)
        viewModel.notices.observe(viewLifecycleOwner) { notices ->
            view.requireViewById<View>(R.id.emptyView).visibility = if (notices.isNullOrEmpty()) View.VISIBLE else View.GONE
            controller.requestModelBuild()
        }
        // The list loads only when the view model holds nothing yet. A view recreated with notices
        // already held simply shows them again.
        if (viewModel.notices.value == null) load(true, null)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = load(true, refreshLayout)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(false, refreshLayout)

    /**
     * refreshLayout is null for the first automatic load, so no indicator is closed then. The page
     * is reset inside the coroutine, just before the loader runs.
     */
    private fun load(refresh: Boolean, refreshLayout: RefreshLayout?) {
        lifecycleScope.launch {
            if (refresh) viewModel.currentPage = 0
            NoticeDataLoader(viewModel, refresh)()
            // An indicator is closed only after the loader has returned, so the header or footer
            // stays open for the whole load.
            if (refresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
        }
    }
}
