/*
 * Tests route-driven navigation in a Robolectric activity whose router places pages into a
 * FrameLayout. Before each test, setUp registers the same five routes with the shared RouterHub
 * and then builds a fresh, resumed HostActivity. Each test opens routes through that activity's
 * router and drains the main looper with idle() so the fragment work has run. It then checks the
 * current page, what is still stacked, the show and hide counts, or the value a result handler
 * received.
 */
package app.router

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base.BaseFragment2
import app.base.ui.navigation.Screen
import base.ui.route.ScreenBuilder
import base.ui.route.ScreenFactory
import base.ui.route.ScreenProvider
import core.ui.dialog.BaseDialogFragment
import kotlinx.coroutines.launch
import lib.core.page.nav.event.PageLifecycleListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import platform.router.RouterHub
import pub.fury.platform.router.ui.RouterActivity

/** Pages opened by route in a RouterActivity: push, root, tabs, results, back, deep-link arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Router2Test {

    /**
     * The theme is set before super.onCreate so the AppCompat views get an AppCompat theme; the
     * content view's id is ROUTER_CONTAINER_ID.
     */
    class HostActivity : RouterActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = ROUTER_CONTAINER_ID })
        }
    }

    /**
     * The counters only record onShow and onHide calls. For example, pushing detail over home
     * makes home.hidden 1, and closing detail makes home.shown 2.
     */
    open class Page : BaseFragment2() {
        var shown = 0
        var hidden = 0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
        override fun onShow() { shown++ }
        override fun onHide() { hidden++ }
    }

    /**
     * Keeps the keys of the screens handed to navigateTo, so opening "/home@tab" leaves tabs equal
     * to ["tab"].
     */
    class HomePage : Page(), PageLifecycleListener {
        var tabs: List<String> = emptyList()
        override fun navigateTo(stacks: List<Screen<*>>) { tabs = stacks.map { it.key() } }
    }

    class DetailPage : Page()

    class TabPage : Page()

    class AskDialog : BaseDialogFragment()

    /**
     * The root SmartRefreshLayout's only child is the RecyclerView. The list test relies on this
     * layout, reading child 0 as the list and expecting the refresh layout to be the root. The
     * controller builds no models.
     */
    class ListPage : app.resources.list.BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            SmartRefreshLayout(inflater.context).apply { addView(RecyclerView(inflater.context)) }
        override fun createController(context: Context): EpoxyController = object : EpoxyController() {
            override fun buildModels() {}
        }
    }

    private lateinit var controller: ActivityController<HostActivity>
    private lateinit var activity: HostActivity
    /**
     * A getter, so it reads the router of whichever activity setUp built last.
     */
    private val router get() = activity.router

    @Before
    fun setUp() {
        // "detail" declares arg "n" as the boxed Integer class, so "detail?n=5" reaches the page's
        // arguments as the Int 5. "home" has one child route, "tab".
        RouterHub.get().register(arrayOf<Pair<String, ScreenFactory<*>>>(
            "home" to ScreenBuilder(HomePage::class.java, true, false, null)
                .children("tab" to ScreenProvider(ScreenBuilder(TabPage::class.java, false, true, null))),
            "detail" to ScreenBuilder(DetailPage::class.java, true, false, null).arg("n", Int::class.javaObjectType),
            "ask" to ScreenProvider(ScreenBuilder(AskDialog::class.java, true, false, null)),
            "list" to ScreenBuilder(ListPage::class.java, true, false, null)
        ))
        // setup() takes the activity through create, start and resume before any route is opened.
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        activity = controller.get()
    }

    /**
     * Without this, the assertions would run before the queued navigation had been applied.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rootPathOpensThePageAndHandsItsTab() {
        router.openRoute("/home@tab")
        idle()
        val home = router.getCurrent() as HomePage
        assertEquals(listOf("tab"), home.tabs)
        assertTrue(router.isCurrent("home"))
        assertEquals(1, home.shown)
    }

    @Test
    fun pushedPageClosesWithItsResultAndBackShowsThePageBelow() {
        router.openRoute("/home")
        idle()
        // Starting from "none" separates "handler never called" from "called with null".
        var result: Any? = "none"
        router.openWithHandler("detail?n=5") { result = it }
        idle()
        val detail = router.getCurrent() as DetailPage
        assertEquals(5, detail.requireArguments().getInt("n"))
        assertTrue(router.hasRoute("home"))
        val home = router.findRoute("home") as HomePage
        assertEquals(1, home.hidden)

        // Dispatching the result closes detail, delivers "picked" to the handler passed to
        // openWithHandler, and shows home again.
        detail.resultDispatcher().dispatch(DetailPage::class.java, "picked")
        idle()
        assertEquals("picked", result)
        assertTrue(router.isCurrent("home"))
        assertFalse(router.hasRoute("detail"))
        assertEquals(2, home.shown)

        router.openRoute("detail")
        idle()
        // The back press goes through the activity's dispatcher, which is the same path the system
        // back key takes.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(router.isCurrent("home"))
    }

    @Test
    fun aStackedPageClosedInTheBackgroundGoesAwayOnResume() {
        router.openRoute("/home")
        idle()
        var result: Any? = "none"
        router.openWithHandler("detail") { result = it }
        idle()
        val detail = router.getCurrent() as DetailPage
        // the app goes to the background: the activity's state is saved; the page closes with its result then
        controller.pause().stop()
        assertTrue(activity.supportFragmentManager.isStateSaved)
        detail.resultDispatcher().dispatch(DetailPage::class.java, "picked")
        idle()
        assertEquals("picked", result)
        // Only after restart and resume does the test expect detail to be gone and home to be
        // current.
        controller.restart().resume()
        idle()
        assertTrue(router.isCurrent("home"))
        assertFalse(router.hasRoute("detail"))
    }

    @Test
    fun requestWaitsForTheDialogsResult() {
        router.openRoute("/home")
        idle()
        var answer: Any? = "none"
        // request suspends inside lifecycleScope until the dialog closes, so answer stays "none"
        // while the dialog is open.
        activity.lifecycleScope.launch { answer = router.request("ask") }
        idle()
        val dialog = router.getCurrent() as AskDialog
        assertEquals("none", answer)
        dialog.close(true)
        idle()
        assertEquals(true, answer)
        assertTrue(router.isCurrent("home"))
    }

    @Test
    fun aPageThatGoesAwayWithoutAResultAnswersNull() {
        router.openRoute("/home")
        idle()
        var result: Any? = "none"
        router.openWithHandler("detail") { result = it }
        idle()
        // Opening "/home" again removes the stacked detail page. Its handler then receives null,
        // and one back-stack entry is left.
        router.openRoute("/home")
        idle()
        assertNull(result)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(router.getCurrent() is Fragment)
    }

    @Test
    fun listPageShowsItsControllerInItsList() {
        router.openRoute("/list")
        idle()
        val page = router.getCurrent() as ListPage
        val list = (page.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        // The identity check shows that the page's RecyclerView uses the controller's own adapter.
        assertTrue(list.adapter === page.controller.adapter)
        var configured: SmartRefreshLayout? = null
        // The lambda's receiver is the refresh layout being configured, which is expected to be
        // the page's root view.
        page.configureRefreshLayout { configured = this }
        assertTrue(configured === page.requireView())
    }
}
