/*
 * Every load runs through the parent page's view model, and each one waits for a location.
 * Creation, pull-to-refresh and load-more all ask PlaygroundUtils for a location, and only its
 * callback starts the request. Results come back only through the view model's users and error
 * LiveData, which the view observes to fill the grid and close the refresh indicators. A
 * successful say-hi writes its mark back into that same shared view model.
 */
package app.match

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.state.AccountState
import app.chat.model.ChatSource
import app.chat.session.fetchWithRetry
import app.home.PlaygroundUtils
import app.net.ApiResult
import app.payment.charge.LocationUpdateRequest
import app.resources.list.BaseFragment
import app.util.checkAuthAndRun
import app.util.openChatWithUser
import app.util.showFailure
import app.util.showToastRes
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.R
import com.talnomex.android.features.match.MatchRecommendFemaleController
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/**
 * The match page's same-city tab ("city"): the users of the user's city, nearest first, three
 * columns, from the [SameCityViewModel] the match page holds, refreshed and loaded page by page
 * with the cached location. Say-hi (auth 40) goes out with the location and marks the row; a row
 * opens the user ([MatchSameCitySayHiContinuation]: a say-hi there marks it too); the letter opens
 * the chat (auth 33).
 */
class MatchSameCityFragment : BaseFragment() {
    /**
     * This is read on every access. requireParentFragment throws when there is no parent, and the
     * cast fails unless the parent is a MatchPage, so this tab works only nested inside that page.
     */
    private val matchPage: MatchPage get() = requireParentFragment() as MatchPage
    /**
     * The view model is scoped to the parent page, not to this fragment. The list and its paging
     * therefore outlive this tab's recreation, and anyone asking the page's provider gets the same
     * instance.
     */
    private val viewModel: SameCityViewModel get() = ViewModelProvider(matchPage)[SameCityViewModel::class.java]

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)

    override fun createFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun createController(context: Context): EpoxyController = MatchRecommendFemaleController().apply {
        onSayHiClick = ::sayHi
        onChatClick = { user -> checkAuthAndRun(activity, 33) { openChatWithUser(router, user.id, true, ChatSource.Unknown) } }
        onItemClick = { user ->
            lifecycleScope.launch { MatchSameCitySayHiContinuation(MatchSameCityController(matchPage), user, user).invokeSuspend() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first load starts inside the location callback, so the list is requested only once a
        // latitude and longitude come back.
        PlaygroundUtils.requestLocation { lat, lng -> viewModel.refresh(lat, lng) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new list replaces the grid's data whole. It closes both the refresh header and the
        // load-more footer as succeeded, because the observer cannot tell which gesture produced
        // the list.
        viewModel.users.observe(viewLifecycleOwner) { users ->
            (controller as MatchRecommendFemaleController).setData(users, 0L, AccountState.current())
            withRefreshLayout { finishRefresh(); finishLoadMore() }
            showEmpty(users.isEmpty())
        }
        // A null failure is ignored. A non-null one closes both indicators as failed and leaves
        // the shown list as it was.
        viewModel.error.observe(viewLifecycleOwner) { failure ->
            if (failure != null) withRefreshLayout { finishRefresh(false); finishLoadMore(false) }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        PlaygroundUtils.requestLocation { lat, lng -> viewModel.refresh(lat, lng) }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more also asks for a fresh location first. It then runs SameCityLoadMore in the
        // fragment's lifecycle scope, so the work is cancelled when the fragment is destroyed.
        PlaygroundUtils.requestLocation { lat, lng -> lifecycleScope.launch { SameCityLoadMore(viewModel, lat, lng)() } }
    }

    private fun sayHi(user: UserInfo) {
        checkAuthAndRun(activity, 40) {
            // The say-hi sends the target's id with the "city" tag. It uses the location already
            // cached in PlaygroundUtils rather than requesting a new one.
            val request = LocationUpdateRequest(user.id, PlaygroundUtils.latitude, PlaygroundUtils.longitude, "city")
            // An ApiSuccess shows the tip and marks the user in the shared view model. An ApiError
            // shows its failure and leaves the row unmarked.
            when (val result = fetchWithRetry(request)) {
                is ApiResult.ApiSuccess<*> -> {
                    showToastRes(context, R.string.str_match_say_hello_tips)
                    viewModel.updateUserState(user.id)
                }
                is ApiResult.ApiError -> showFailure(result.failure)
                else -> Unit
            }
        }
    }
}
