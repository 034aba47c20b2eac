/*
 * List page of the users who like the signed-in user, with the same layout id and list controller
 * as UserRallaLiaPage. Row callbacks launch follow, message and location tasks in the fragment's
 * lifecycle scope, while voice calls VoiceClickHandler directly. The view model drives paging: a
 * pull, a chat refresh signal or view creation calls refresh, and load-more calls
 * doRealRefresh(false). The users observer and the error observer both stop the refresh
 * indicators. The holder classes carry the page into the tasks.
 */
package app.relationship

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.AppResourceIds
import app.chat.ChatRefreshListener
import app.resources.list.BaseFragment
import app.router.Router2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.me.relationship.FriendListController as ListController
import common.ext.openUserProfile as openProfile
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/** The users who like the signed-in user (the relation tab's "likes me"): like back, say hi with the location, open. */
class LikeMePage : BaseFragment(), ChatRefreshListener {

    override val layoutId = 2131558593

    private val viewModel: WhoLikeMeViewModel by viewModels()

    /**
     * Exposes the private view model to code outside the page.
     */
    fun viewModel(): WhoLikeMeViewModel = viewModel

    /** Likes user [uid] back. */
    suspend fun sendLike(uid: Long) = app.util.setFollowState(router, uid, true)

    override fun createController(context: Context) = ListController().apply {
        onChatClick = { user -> lifecycleScope.launch { WhoLikeMeFollowTask(WhoLikeMeController(this@LikeMePage), user)() } }
        onItemClick = { user -> lifecycleScope.launch { WhoLikeMeMessageTask(WhoLikeMeMessageHolder(this@LikeMePage), user)() } }
        // The task builds a WhoLikeMePage holder and asks for the location permission through it.
        onSayHiClick = { user -> lifecycleScope.launch { WhoLikeMePage(this@LikeMePage, context).requestLocationPermission(context, user) } }
        onVoiceClick = { user -> VoiceClickHandler(this@LikeMePage, context)(user) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = viewModel.refresh()

    /**
     * The ChatRefreshListener callback, so a refresh from outside reloads this list the same way a
     * pull does.
     */
    override fun onRefresh() = viewModel.refresh()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Launched in the view model's scope, not the fragment's, so the load keeps going across
        // view recreation until the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.doRealRefresh(false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(AppResourceIds.noDataMessageTextView).setText(2131886814)
        configureRefreshLayout(ConfigSource)
        viewModel.users.observe(viewLifecycleOwner) { users ->
            (controller as ListController).setData(users, true, 0L)
            withRefreshLayout { finishRefresh(); finishLoadMore() }
            // A null list counts as empty here, as does a list with no users.
            showEmpty(users.isNullOrEmpty())
        }
        viewModel.error.observe(viewLifecycleOwner) { if (it != null) withRefreshLayout { finishRefresh(); finishLoadMore() } }
        viewModel.refresh()
    }

    companion object {
        fun getRouterOf(page: BaseFragment): Router2 = page.router

        /**
         * Opens the user's profile through the page's router.
         */
        fun openUserProfile(page: BaseFragment, uid: Long) = openProfile(page.router, uid)
    }
}

typealias WhoLikeMeListPage = LikeMePage

/** The holders the row tasks of [LikeMePage] read the page from. */
class WhoLikeMeController(val page: BaseFragment)

class WhoLikeMeMessageHolder(val page: BaseFragment)

class WhoLikeMePage(val fragment: LikeMePage, val context: Context)
