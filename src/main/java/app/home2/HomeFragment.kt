package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment2
import app.base.ui.navigation.RouteUtils
import app.base.ui.navigation.Screen
import app.home.PlaygroundCheckCoroutine
import app.home.PopUpCheckCoroutine
import app.home.WeChatExchangeClickListener
import app.home.exchangeHide
import app.home.popExit
import app.layout.OdinLayoutConfig
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import com.talnomex.android.R
import com.talnomex.android.widget.CustomMenuItem
import framework.core.ui.route.sub.SubRouter
import kotlinx.coroutines.Job
import lib.core.page.nav.event.PageLifecycleListener
import lib.core.page.nav.event.PageLifecycleListener.ChatListVisibilityListener
import androidx.core.view.doOnLayout
import pb.Conversation.ChatMessage
import platform.router.RouterHub
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The home screen ("/home"): a menu bar of the tabs the layout config names, each the page of the
 * home route's child route of that key, shown in the tab container; a message bubble over them;
 * back sends the app to the background.
 */
class HomeFragment : BaseFragment2(), PageLifecycleListener {

    override val layoutId: Int get() = R.layout.fragment_home

    @JvmField
    val userViewModel: Lazy<ChatMenuViewModel> = lazy { ViewModelProvider(requireActivity())[ChatMenuViewModel::class.java] }

    /** The selected tab's key; setting it marks that menu item. */
    @JvmField
    val selectIdDelegate: ReadWriteProperty<HomeFragment, String?> = object : ReadWriteProperty<HomeFragment, String?> {
        private var value: String? = null
        override fun getValue(thisRef: HomeFragment, property: KProperty<*>): String? = value
        override fun setValue(thisRef: HomeFragment, property: KProperty<*>, value: String?) {
            this.value = value
            thisRef.markSelected(value)
        }
    }

    var selectId: String?
        get() = selectIdDelegate.getValue(this, `$$delegatedProperties`[0])
        set(value) = selectIdDelegate.setValue(this, `$$delegatedProperties`[0], value)

    lateinit var subRouter: SubRouter

    private val menuViews = LinkedHashMap<String, View>()
    private var pending: List<Screen<*>>? = null
    private var bubbleJob: Job? = null

    private var entryCheck: Job? = null

    /**
     * Home's entry check: once each time the user comes to home (from the start or a login), not again when a return
     * makes its view anew, nor when a route makes home anew under a page ("/home@chat/session": the page is on top when
     * home is made), and only while home is on top. Its own pop-ups, then the server's (which waited for home).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (parentFragmentManager.findFragmentById(id) !== this) return
        entryCheck = lifecycleScope.launchWhenResumed {
            PlaygroundCheckCoroutine(this@HomeFragment)()
            PopUpCheckCoroutine()()
        }
    }

    /** Home on top again (a page that a pop-up opened has closed): the pop-ups still queued go on. */
    override fun onShow() {
        super.onShow()
        if (entryCheck?.isActive != true) RealTimePopUpController.flush()
    }

    /** Home's entry pop-ups go with it: a check-in still on its way is not shown over the page that took home's place. */
    override fun onDestroy() {
        app.home.PlaygroundUtils.popUpJob?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val route = RouteUtils.routeName(this) ?: "home"
        subRouter = SubRouter(this, R.id.homeTabContainer) { RouterHub.get().find(route)?.child(it) }
        OdinLayoutConfig.homeTabs.observe(viewLifecycleOwner) { tabs -> bindMenu(tabs.filter { RouterHub.get().find(route)?.child(it.key) != null }) }
    }

    private fun bindMenu(tabs: List<com.talnomex.android.core.TabItem>) {
        val menu = view?.findViewById<LinearLayout>(R.id.homeMenu) ?: return
        menu.removeAllViews()
        menuViews.clear()
        val click = MenuItemClickHandler(this)
        tabs.forEach { tab ->
            val item = CustomMenuItem(tab.key, tab.title)
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.home_menu_item, menu, false)
            itemView.findViewById<TextView>(R.id.homeMenuTitle)?.text = tab.title
            itemView.setOnClickListener { click.invoke(item, it) }
            menu.addView(itemView)
            menuViews[tab.key] = itemView
        }
        // A tab asked for by a route ("/home@chat") wins; else the one shown before, else the first.
        val asked = pending
        if (asked != null && tabs.isNotEmpty()) navigateTo(asked)
        else select(subRouter.current?.takeIf { it in menuViews } ?: tabs.firstOrNull()?.key ?: return)
    }

    private fun select(id: String) {
        userViewModel.value.chatSelected.postValue(id == "chat")
        if (selectId != id) selectId = id
        subRouter.navigate(id)
        navigateTo(id)
    }

    /** Marks the menu item of [id] as the current one. */
    fun navigateTo(id: String) {
        markSelected(id)
        tellShown(id)
    }

    /** The tab last told it is shown. */
    private var shownTab: String? = null

    /**
     * The tab pages that listen hear when they are shown or hidden: the page of [id] once its view is
     * laid out (its own tabs are made then), the one shown before it at once.
     */
    private fun tellShown(id: String) {
        val before = shownTab?.takeIf { it != id }?.let { subRouter.find(it) }
        shownTab = id
        (before as? ChatListVisibilityListener)?.onHide()
        val page = subRouter.find(id) ?: return
        val listener = page as? ChatListVisibilityListener ?: return
        page.view?.doOnLayout { if (page.isVisible) listener.onShow() }
    }

    private fun markSelected(id: String?) {
        menuViews.forEach { (key, view) -> view.isSelected = key == id }
    }

    override fun navigateTo(stacks: List<Screen<*>>) {
        val first = stacks.firstOrNull() ?: return
        if (view == null || !::subRouter.isInitialized || menuViews.isEmpty()) {
            pending = stacks
            return
        }
        pending = null
        select(first.name)
        val rest = stacks.drop(1)
        if (rest.isNotEmpty()) (subRouter.find(first.name) as? PageLifecycleListener)?.navigateTo(rest)
    }

    /** Shows [count] on the badge of tab [id] ("99+" above 99, hidden at 0). */
    fun setBadge(id: String, count: Int) {
        BadgeTextUpdater(count).invoke(menuViews[id]?.findViewById<TextView>(R.id.homeMenuBadge))
    }

    /** Shows [msg] in the bubble for 3 s; a tap opens the sender's page. */
    fun showBubble(msg: ChatMessage) {
        val bubble = view?.findViewById<View>(R.id.homeBubble) ?: return
        bubble.findViewById<TextView>(R.id.homeBubbleText)?.text = msg.user.nickname
        bubble.setOnClickListener(WeChatExchangeClickListener(bubble, true, bubble, 1000L, this, msg))
        setBubbleVisible(true)
        bubbleJob?.cancel()
        bubbleJob = launchOnCreate { exchangeHide() }
    }

    fun setBubbleVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.homeBubble)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        launchOnCreate { popExit() }
    }

    companion object {
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<*>> = arrayOf(HomeFragment::selectId)

        @JvmStatic
        fun currentSelectIdOf(host: HomeFragment): String? = host.selectId
    }
}
