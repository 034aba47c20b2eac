package app.match

import android.os.Bundle
import android.view.View
import app.chat.model.ChatSource
import app.chat.session.fetchWithRetry
import app.home.PlaygroundUtils
import app.net.ApiResult
import app.payment.charge.LocationUpdateRequest
import app.util.checkAuthAndRun
import app.util.openChatWithUser
import app.util.showFailure
import app.util.showToastRes
import com.app.android.common.home.sayhi.SayHiSource
import com.talnomex.android.R
import pub.fury.im.features.user.UserInfo
import app.resources.list.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.match.MatchController

/**
 * A user grid fed by a [RecommendViewModel]: the first load, pull-to-refresh and load-more go out
 * with the last known location, and the grid shows the users, the playing voice intro and whether
 * more pages follow.
 */
abstract class MatchRecommendPage : BaseFragment() {
    abstract val matchViewModel: RecommendViewModel

    abstract override fun createController(context: android.content.Context): MatchController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlaygroundUtils.requestLocation { lat, lng -> matchViewModel.load(lat, lng) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        matchViewModel.users.observe(owner) { render() }
        matchViewModel.hasMore.observe(owner) { render() }
        SessionManager.playingId.observe(owner) { render() }
        matchViewModel.error.observe(owner) { failure ->
            if (failure != null) withRefreshLayout { finishRefresh(false); finishLoadMore(false) }
        }
    }

    private fun render() {
        val hasMore = matchViewModel.hasMore.value ?: true
        (controller as MatchController).setData(matchViewModel.users.value.orEmpty(), SessionManager.playingId.value ?: 0L, hasMore)
        withRefreshLayout {
            finishRefresh()
            finishLoadMore()
            setEnableLoadMore(hasMore)
        }
        showEmpty(matchViewModel.users.value.isNullOrEmpty())
    }

    open fun `_$_clearFindViewByIdCache`() {}

    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /** Opens [userInfo]'s page (auth 39). */
    fun checkUserDetail(userInfo: UserInfo) {
        checkAuthAndRun(activity, 39) { router.openUriPage("user", mapOf("userInfo" to userInfo)) }
    }

    /** Opens the chat with [userInfo] (auth 33). */
    /** Says hi (with the location) from the make-friend recommend list. */
    fun sayHi(userInfo: UserInfo) = sayHiWithLocation(userInfo, SayHiSource("recommend"))

    /** The voice button of a row: the user's page, where the voice introduction plays. */
    fun copyUserInfo(userInfo: UserInfo) = checkUserDetail(userInfo)

    fun openChat(userInfo: UserInfo) {
        checkAuthAndRun(activity, 33) { openChatWithUser(router, userInfo.id, true, ChatSource.Unknown) }
    }

    /** Says hi to [userInfo] with the last known location (auth 40); the row is marked on success. */
    fun sayHiWithLocation(userInfo: UserInfo, source: SayHiSource) {
        checkAuthAndRun(activity, 40) {
            val request = LocationUpdateRequest(userInfo.id, PlaygroundUtils.latitude, PlaygroundUtils.longitude, source.value)
            when (val result = fetchWithRetry(request)) {
                is ApiResult.ApiSuccess<*> -> {
                    showToastRes(context, R.string.str_match_say_hello_tips)
                    matchViewModel.updateUserState(userInfo.id)
                }
                is ApiResult.ApiError -> showFailure(result.failure)
                else -> Unit
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        PlaygroundUtils.requestLocation { lat, lng -> matchViewModel.refresh(lat, lng) }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        PlaygroundUtils.requestLocation { lat, lng -> matchViewModel.loadMore(lat, lng) }
    }
}

/** A grid page, as its location handlers reach it. */
class LocationOwner(val page: MatchRecommendPage)

/** Load-more of the recommend grid once the location is known. */
class LoadMoreLocationHandler(private val fragment: MatchRecommendFragment) : (String, String) -> Unit {
    override fun invoke(lat: String, lng: String) = fragment.viewModel.loadMore(lat, lng)
}
