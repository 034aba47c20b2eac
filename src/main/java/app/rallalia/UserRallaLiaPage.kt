/*
 * List page of users. The fragment wires the list controller's row callbacks to small jobs
 * launched in its lifecycle scope, drives paging from the refresh layout, and redraws from the
 * view model's LiveData. A refresh resets the view model's page to 0 before running the load job,
 * while load-more keeps the page. The notices observer and the failure observer both stop the
 * refresh and load-more indicators, so a failed load does not leave them spinning. The holder
 * classes at the end carry the page, context and tapped user into the jobs.
 */
package app.rallalia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.AppResourceIds
import app.location.permission.MatchRequester
import app.chat.model.ChatSource
import app.relationship.ConfigSource
import app.relationship.VoiceClickHandler
import app.util.checkAuthAndRun
import app.util.openChatWithUser
import app.resources.list.BaseFragment
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.me.relationship.FriendListController as ListController
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/** Route "newUserOnline": the users the signed-in user likes who came online; open one, or say hi with the location. */
class UserRallaLiaPage : BaseFragment() {

    override val layoutId = 2131558593

    val viewModel: UserRallaLiaViewModel by viewModels()

    private fun load(refresh: Boolean) {
        lifecycleScope.launch {
            // The reset runs in the same coroutine as the job, just before the job starts.
            if (refresh) viewModel.page = 0
            UserRallaLiaLoadJob(viewModel, refresh)()
        }
    }

    override fun createController(context: Context) = ListController().apply {
        val owner = RallaLiaHolder(this@UserRallaLiaPage, context)
        // Each tap launches its own job in the fragment's lifecycle scope, so the job is cancelled
        // when the fragment is destroyed.
        onItemClick = { user -> lifecycleScope.launch { UserRallaLiaFetchJob(UserClickHandler(this@UserRallaLiaPage), user)() } }
        // The location permission request comes first; the report job runs only when its callback
        // supplies a location.
        onSayHiClick = { user ->
            MatchRequester.requestMatch(context, context.getString(app.R.string.permission_location_match)) { location ->
                lifecycleScope.launch { LocationReportJob(MineFragment(owner, user), location)() }
            }
        }
        // 私信 opens the chat with the user above this page (auth 33), 语音 the chat where the call starts (auth 18)
        onChatClick = { user -> checkAuthAndRun(activity, 33) { openChatWithUser(router, user.id, false, ChatSource.Unknown) } }
        onVoiceClick = { user -> VoiceClickHandler(this@UserRallaLiaPage, context)(user) }
    }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun onRefresh(refreshLayout: RefreshLayout) = load(true)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty-state text is set once the view exists, before any data arrives.
        view.findViewById<TextView>(AppResourceIds.noDataMessageTextView).setText(2131886814)
        configureRefreshLayout(ConfigSource)
        viewModel.notices.observe(viewLifecycleOwner) { notices ->
            (controller as ListController).setData(notices.map { it.userInfo }, true, 0L)
            withRefreshLayout { finishRefresh(); finishLoadMore() }
            // An empty list of notices shows the empty state instead of rows.
            showEmpty(notices.isEmpty())
        }
        // A null value, posted after a success, is ignored here; the notices observer handles that
        // case.
        viewModel.loadState.observe(viewLifecycleOwner) { if (it != null) withRefreshLayout { finishRefresh(); finishLoadMore() } }
        // The first load runs on view creation, so it runs again each time the view is recreated.
        load(true)
    }
}

/** The holders the row jobs read the page (and the tapped user) from. */
class RallaLiaHolder(val fragment: UserRallaLiaPage, val context: Context)

class MineFragment(val page: RallaLiaHolder, val user: UserInfo)

class UserClickHandler(val fragment: UserRallaLiaPage)
