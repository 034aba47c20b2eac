/*
 * The visitor list comes from a fragment-scoped view model. The page refreshes it once its view
 * exists and again on pull, loads further pages on load-more, and renders users through the
 * friend-list controller with the VIP flag read at each update. Both row callbacks go through a
 * MineTiaController built alongside the list controller, which carries the page and context to the
 * visitor actions. Say-hi first asks for the location permission and a match location, and only
 * then does SendLocationHolder send it.
 */
package app.minetia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.AppResourceIds
import app.location.permission.MatchRequester
import app.login.LoginManager
import app.profile.ui.UserViewModel
import app.relationship.ConfigSource
import app.resources.list.BaseFragment
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.me.relationship.FriendListController as ListController
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/**
 * Route "minetia": who saw the signed-in user's page. A VIP opens a visitor's page and says hi with the
 * location; anyone else is offered VIP first.
 */
class MineTiaPage : BaseFragment() {

    override val layoutId = 2131558593

    val mineTiaViewModel: MineTiaViewModel by viewModels()

    val userViewModel: UserViewModel by activityViewModels()

    fun viewModel(): MineTiaViewModel = mineTiaViewModel

    private fun isVip() = LoginManager.getUserInfo()?.vip == true

    /**
     * One MineTiaController is made per controller creation, and both callbacks capture it, so
     * they share the same page and context.
     */
    override fun createController(context: Context) = ListController().apply {
        val controller = MineTiaController(this@MineTiaPage, context)
        // VIP is checked again at tap time. A user who became VIP after the list was drawn
        // therefore opens the visitor's page instead of the VIP offer.
        onItemClick = { user -> lifecycleScope.launch { if (isVip()) controller.showUserInfo(user) else gotoChargeVip(context, user.uid) } }
        onSayHiClick = { user ->
            MatchRequester.requestMatch(context, context.getString(app.R.string.permission_location_match)) { location ->
                lifecycleScope.launch { SendLocationHolder(controller, user).sendLocation(location) }
            }
        }
    }

    override fun createFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun onRefresh(refreshLayout: RefreshLayout) = mineTiaViewModel.refresh()

    override fun onLoadMore(refreshLayout: RefreshLayout) = mineTiaViewModel.loadMore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(AppResourceIds.noDataMessageTextView).setText(2131886814)
        configureRefreshLayout(ConfigSource)
        // Visitors are unwrapped to their users for the controller. The VIP flag passed here is
        // the one at the moment the list arrives, so it can differ from the flag read at tap time.
        mineTiaViewModel.visitors.observe(viewLifecycleOwner) { visitors ->
            (controller as ListController).setData(visitors.map { it.user }, isVip(), 0L)
            withRefreshLayout { finishRefresh(); finishLoadMore() }
            showEmpty(visitors.isEmpty())
        }
        // An error closes the header and footer just as a success does, so the list keeps whatever
        // it already showed.
        mineTiaViewModel.error.observe(viewLifecycleOwner) { if (it != null) withRefreshLayout { finishRefresh(); finishLoadMore() } }
        // A refresh runs on every view creation, even when the view model already holds visitors
        // from an earlier view.
        mineTiaViewModel.refresh()
    }
}

/** The holders the visitor actions read the page from. */
class MineTiaController(val page: MineTiaPage, val context: Context)

class VipDialogController(val page: MineTiaPage)

class SendLocationHolder(val controller: MineTiaController, val user: UserInfo)
