/*
 * Fills a three-column grid from LikeViewModel, with pull-to-refresh and load-more. Each refresh
 * first asks PlaygroundUtils for a location and hands it to the view model, and load-more runs
 * LoadMoreAction with it. uiState then drives the grid, the spinners and the empty view, while
 * errorEvent only stops the spinners as failed. Row taps launch actions around the tapped user on
 * the fragment's lifecycle scope.
 */
package app.match

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.state.AccountState
import app.home.PlaygroundUtils
import app.resources.list.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.match.MatchRecommendFemaleController
import kotlinx.coroutines.launch

/**
 * The match page's like tab ("like"): the users who like the user ([LikeViewModel],
 * sns/titan/like_list), three columns, refreshed and loaded page by page with the cached location.
 * Say-hi runs [MatchLikeLoader], a row opens the user ([MatchLikeSayHiAction]), the letter opens the
 * chat ([MatchLikeFetchAction]).
 */
class MatchLikeFragment : BaseFragment() {
    /**
     * ViewModelProvider keyed on this fragment returns the same instance on every read, so
     * repeated access never makes a second model.
     */
    val viewModel: LikeViewModel get() = ViewModelProvider(this)[LikeViewModel::class.java]

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)

    override fun createFooter(): RefreshFooter = ClassicsFooter(requireContext())

    override fun createController(context: Context): EpoxyController = MatchRecommendFemaleController().apply {
        // One callbacks object serves all three handlers, and each tap wraps it with the tapped
        // user.
        val rows = MatchLikeItemController(this@MatchLikeFragment, context)
        // Say-hi uses the cached location, which may be null, rather than waiting for a fresh one.
        onSayHiClick = { user -> lifecycleScope.launch { MatchLikeLoader(MatchLikeController(rows, user, false), cachedLocation())() } }
        onChatClick = { user -> lifecycleScope.launch { MatchLikeFetchAction(MatchLikeController(rows, user, false), user)() } }
        onItemClick = { user -> lifecycleScope.launch { MatchLikeSayHiAction(rows, user, false)() } }
    }

    /** The last known location, as the app caches it; null before one is known. */
    private fun cachedLocation(): Location? = PlaygroundUtils.latitude.toDoubleOrNull()?.let { lat ->
        PlaygroundUtils.longitude.toDoubleOrNull()?.let { lng -> Location("cache").apply { latitude = lat; longitude = lng } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate, so it runs once per fragment instance and not again when
        // only the view is rebuilt.
        PlaygroundUtils.requestLocation { lat, lng -> viewModel.refresh(lat, lng) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so a rebuilt view does not leave an older observer
        // behind.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (controller as MatchRecommendFemaleController).setData(state.users.orEmpty(), 0L, AccountState.current())
            // Any new state stops both spinners, and load-more stays on only while hasMore is
            // true.
            withRefreshLayout { finishRefresh(); finishLoadMore(); setEnableLoadMore(state.hasMore) }
            showEmpty(state.users.isNullOrEmpty())
        }
        // A null event is ignored. Otherwise the spinners stop marked as failed, and the grid
        // keeps its last data.
        viewModel.errorEvent.observe(viewLifecycleOwner) { failure ->
            if (failure != null) withRefreshLayout { finishRefresh(false); finishLoadMore(false) }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        PlaygroundUtils.requestLocation { lat, lng -> viewModel.refresh(lat, lng) }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        PlaygroundUtils.requestLocation { lat, lng -> lifecycleScope.launch { LoadMoreAction(viewModel, lat, lng).invoke() } }
    }

    /**
     * Because of the cast, only a MatchLikeFragment may be passed; any other fragment throws
     * ClassCastException.
     */
    companion object {
        /** The like list's view model, as its say-hi marks the greeted row. */
        @JvmStatic
        fun controllerOf(fragment: Fragment): LikeViewModel = (fragment as MatchLikeFragment).viewModel
    }
}
