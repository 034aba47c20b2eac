package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.page.AppTheme
import app.router.ResultDispatcher
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The base of the app's pages: inflates [layoutId], reaches the activity's [Router2], runs
 * coroutines in the page's lifecycle, hears when the router shows or hides it ([onShow], [onHide])
 * and handles back ([onBackPressed] down to [onPop], which closes the page).
 *
 * A page names its layout through any one of [layoutId], [layoutResId] or [layoutRes].
 */
abstract class BaseFragment2 : Fragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    open val layoutId: Int get() = layoutResId
    open val layoutResId: Int get() = layoutRes
    open val layoutRes: Int get() = 0

    /** Light pages get dark status bar icons, dark pages light ones. */
    open val theme: AppTheme get() = AppTheme.Light

    // The router of the hosting activity, under the names the pages use for it.
    @get:JvmName("routerProperty")
    val router: Router2 get() = ViewModelProvider(requireActivity())[Router2::class.java]
    fun router(): Router2 = router
    fun getRouter(): Router2 = router
    @get:JvmName("navigatorProperty")
    val navigator: Router2 get() = router
    fun navigator(): Router2 = router
    fun getNavigator(): Router2 = router
    val chatService: Router2 get() = router
    fun getPageContext(): Router2 = router
    fun host(): Router2 = router
    fun getBaseViewModel(): Router2 = router

    /** Closes this page with a result for its opener. */
    fun resultDispatcher(): ResultDispatcher = ResultDispatcher(this)
    val eventBus: ResultDispatcher get() = resultDispatcher()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutId != 0) inflater.inflate(layoutId, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttach()
    }

    /** Called once the page is attached to its activity. */
    open fun onAttach() {}

    override fun onResume() {
        super.onResume()
        val window = activity?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = theme == AppTheme.Light
    }

    /** The router shows this page (it became the top page). */
    open fun onShow() {}

    /** The router hides this page (another page covers it, or it goes away). */
    open fun onHide() {
        onPageHidden()
    }

    open fun onPageHidden() {}

    // Back goes down this chain; a page overrides the step it cares about. onPop closes the page.
    open fun onBackPressed() = navigateBack()
    open fun navigateBack() = goBack()
    open fun goBack() = onBack()
    open fun onBack() = onPop()
    open fun onPop() {
        router.close(this)
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
    fun launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
    fun launchOnCreate(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launchWhenCreated(block)

    /** The view of [id] in this page, or null without a view. */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)
    open fun findCachedViewById(id: Int): View? = findCachedView(id)
    open fun getViewById(id: Int): View? = findCachedView(id)

    // Hooks for pages that keep their own view caches.
    open fun clearViewCache() {}
    open fun clearCachedViews() {}
    open fun clearFindViewByIdCache() {}
    open fun clearFindViewCache() {}
}
