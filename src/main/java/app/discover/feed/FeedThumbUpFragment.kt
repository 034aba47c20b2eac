/*
 * Shows a pull-to-refresh, load-more list of thumb-up entries, backed by FeedThumbUpViewModel and
 * drawn by a FeedThumbUpController Epoxy controller. Refresh and load-more gestures call the view
 * model, whose items LiveData pushes each list into the controller and ends the refresh state. Its
 * failure LiveData ends both gestures as failed. Click callbacks are attached to the controller in
 * createController and cleared in onDestroyView. Companion extensions give other classes in this
 * package access to the private view model, the router and the refresh-layout helpers.
 */
package app.discover.feed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.util.checkAuthAndRunWithDefaults
import app.util.createClassicsHeader
import com.airbnb.epoxy.EpoxyController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.discover.FeedThumbUpController
import com.talnomex.android.features.home.MainActivity
import core.app.AppNavigation
import app.chat.session.openUrlWithDefaults
import app.resources.list.BaseFragment as RefreshListFragment
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedThumbUpFragment : RefreshListFragment() {

    override val layoutResId: Int = R.layout.layout_recycler

    private val viewModel: FeedThumbUpViewModel by viewModels()

    /**
     * Drops the three callbacks set in createController before base teardown, so the controller no
     * longer holds objects built with this fragment and its context after the view is gone.
     */
    override fun onDestroyView() {
        controllerOf().run {
            onItemClick = null
            onSayHiClick = null
            onChatClick = null
        }
        super.onDestroyView()
    }

    override fun createRefreshFooter(): RefreshFooter = ClassicsFooter(context)

    override fun createRefreshHeader(): RefreshHeader = context.createClassicsHeader()

    override fun hideEmptyView() {

        view?.findViewById<LinearLayout>(R.id.emptyView)?.let {

            it.isVisible = false
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        viewModel.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        viewModel.refresh()
    }

    override fun showEmptyView() {

        view?.findViewById<LinearLayout>(R.id.emptyView)?.let {

            it.isVisible = true
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun createController(context: Context): EpoxyController = FeedThumbUpController().apply {

        onItemClick = OnItemClickCoroutine(this@FeedThumbUpFragment, context)

        onSayHiClick = SayHiCoroutine(this@FeedThumbUpFragment, context)

        onChatClick = ChatClickCoroutine(this@FeedThumbUpFragment, context)
    }

    override fun onBackPressed() {

        // AppNavigation is told about leaving a sub-page only when hosted by MainActivity; any
        // host still gets the base back handling.
        if (activity is MainActivity) {

            AppNavigation.onBackFromSubPage()
        }
        super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener {

            onBackPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.releaseNewFeed)?.run {

            setOnClickListener {

                // The button stays unclickable for 500 ms after a tap, so quick repeat taps cannot
                // start the auth check and navigation more than once; postDelayed turns it back
                // on.
                isClickable = false

                CoroutineScope(Dispatchers.Main).launch {
                    this@FeedThumbUpFragment.activity.checkAuthAndRunWithDefaults(24) {
                        navigatorOf().openUrlWithDefaults("newFeed")
                    }
                }

                postDelayed(500) {

                    isClickable = true
                }
            }
        }

        // Each view creation asks for a fresh first page before the observers below are attached;
        // LiveData still hands them the latest value once they observe.
        viewModel.refresh()

        viewModel.items.observe(viewLifecycleOwner) {

            controllerOf().setData(it)

            // A null list and an empty list are both treated as empty; every emission also
            // finishes any running refresh or load-more as successful.
            updateEmptyState(it == null || it.isEmpty())
        }

        viewModel.failure.observe(viewLifecycleOwner) {

            // A null failure is ignored; otherwise refresh and load-more both finish with success
            // set to false, which stops the header and footer animations.
            if (it != null) {
                setState {
                    finishRefresh(false)
                    finishLoadMore(false)
                }
            }
        }
    }

    /**
     * The cast holds because createController always builds a FeedThumbUpController.
     */
    private fun controllerOf(): FeedThumbUpController = controller as FeedThumbUpController

    /**
     * These extensions live in the companion so they can reach the private viewModel, and other
     * classes such as ThumbUpUpdateCoroutine use them.
     */
    companion object {

        fun FeedThumbUpFragment.viewModelOf(): FeedThumbUpViewModel = viewModel

        fun FeedThumbUpFragment.navigatorOf(): Router2 = router

        fun FeedThumbUpFragment.setState(state: RefreshLayout.() -> Unit) {
            updateRefreshLayout(state)
        }

        /**
         * For example, an emitted list with 0 items finishes both gestures and shows the empty
         * view, while a list with 3 items finishes them and hides it.
         */
        fun FeedThumbUpFragment.updateEmptyState(empty: Boolean) {

            setState {
                finishRefresh()
                finishLoadMore()
            }
            if (empty) showEmptyView() else hideEmptyView()
        }
    }
}
