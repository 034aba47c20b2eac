package app.callrecord

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.resources.list.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.R
import kotlinx.coroutines.launch

/** The call-record page ("callRecord"): a tap opens a chat with the user, a tap on the avatar their page. */
typealias CallRecordPage = CallRecordBaseFragment

/**
 * The paged list of the user's calls (`account/call_list`); the page's layout holds a refresh
 * layout with the list and an `emptyView` shown while there are no records.
 */
abstract class CallRecordBaseFragment : BaseFragment() {
    val viewModel: CallRecordViewModel by viewModels()

    /** A view of the page's layout by id; null while there is no view. */
    open fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    override fun buildController(context: Context): EpoxyController = object : EpoxyController() {
        override fun buildModels() {
            viewModel.records.value.orEmpty().forEach { record ->
                CallRecordRowModel(record,
                    { lifecycleScope.launch { CallRecordChatAction(this@CallRecordBaseFragment, requireContext(), it)() } },
                    { lifecycleScope.launch { CallRecordUserInfoAction(this@CallRecordBaseFragment, it)() } },
                ).addTo(this)
            }
        }
    }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.records.observe(viewLifecycleOwner) { records ->
            view.findViewById<View?>(R.id.emptyView)?.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
            controller.requestModelBuild()
        }
        if (viewModel.records.value == null) viewModel.onRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lifecycleScope.launch {
            viewModel.page = 0
            viewModel.doRealRefresh(true)
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        lifecycleScope.launch {
            viewModel.doRealRefresh(false)
            refreshLayout.finishLoadMore()
        }
    }
}
