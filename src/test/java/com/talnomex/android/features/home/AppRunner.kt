package com.talnomex.android.features.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.net.ApiClient
import org.robolectric.Robolectric
import pub.fury.im.features.conversation.session.call.service.RtcFGService
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.StandinServer
import standin.server.Store
import java.time.Duration

/**
 * The host's part for the start and the tests: the server stand-in on loopback as the app's base URL,
 * MainActivity launched under Robolectric, the main looper run until the awaited screen shows, and
 * the texts each screen shows printed.
 */
class AppRunner {
    val store = Store()
    private val server = StandinServer(store)
    private var controller: ActivityController<MainActivity>? = null

    init {
        // the app keeps its API clients for the process: each test's server takes the first one's port
        ApiClient.setBaseUrl(server.start(port).also { port = java.net.URI(it).port })
        // a new process: no session kept in memory from an earlier test (its sid is unknown to this server)
        app.login.LoginManager.sid = null
    }

    private companion object {
        var port = 0
    }

    val activity: MainActivity get() = controller!!.get()

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    /** Takes the server stand-in off the network, as an unreachable server. */
    fun serverDown() = server.stop()

    /** Ends the activity (it observes process-wide data) and the server. */
    fun stop() {
        controller?.destroy()
        server.stop()
    }

    /** Runs the main looper until [what] gives a value; 60 s at most (a loaded machine runs the looper slowly). */
    fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the stand-in servers' threads go on adding to what a check reads: a list changed under it is read again
            try { what()?.let { return it } } catch (e: ConcurrentModificationException) {}
            Thread.sleep(5)
        }
        throw AssertionError("timed out; pages: " + controller?.get()?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName })
    }

    /** Calls the web page's JS bridge as the page's prompt() does; the answer the page gets. */
    fun jsCall(web: android.webkit.WebView, json: String): String {
        var answer: String? = null
        val result = android.webkit.JsPromptResult(object : android.webkit.JsResult.ResultReceiver {
            override fun onJsResultComplete(result: android.webkit.JsResult) {
                answer = (result as android.webkit.JsPromptResult).stringResult
            }
        })
        org.junit.Assert.assertTrue(shadowOf(web).webChromeClient.onJsPrompt(web, web.url, json, "", result))
        return waitFor { answer }
    }

    /** Whether home's check-in pop-up has shown since the start. */
    private var checkInShown = false

    /** Waits for home's entry pop-ups (the check-in, then the new user's rewards) and closes them until home stays on top. */
    fun closeEntryPopUps() {
        var n = 0
        waitFor {
            when (val top = activity.router.current) {
                is app.home2.HomeFragment -> n++
                is app.home.checkin.CheckInDialog -> { n = 0; checkInShown = true; top.view?.findViewById<android.view.View>(app.R.id.close)?.performClick() }
                is app.home.rewards.NewUserRewardsDialog -> { n = 0; activity.router.close(top) }
                else -> n = 0
            }
            (checkInShown && n >= 10).takeIf { it }
        }
    }

    /** Waits until the router's top page is a [T], and prints what it shows. */
    inline fun <reified T : Fragment> page(): T = waitFor { activity.router.current as? T }.also { print(it) }

    /** Waits until a [T] is among the activity's pages (under any dialogs), and prints what it shows. */
    inline fun <reified T : Fragment> pageUnder(): T = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is T } as T? }.also { print(it) }

    fun print(page: Fragment) {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        page.view?.let(::walk)
        println("[${page.javaClass.simpleName}] ${texts.joinToString(" | ")}")
    }

    /** Waits for home, taps its tab titled [title] and waits for the tab's page, a [T]. */
    inline fun <reified T : Fragment> openTab(title: String): T {
        val home = pageUnder<app.home2.HomeFragment>()
        val menu = waitFor { home.requireView().findViewById<ViewGroup>(com.talnomex.android.R.id.homeMenu).takeIf { it.childCount > 1 } }
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(com.talnomex.android.R.id.homeMenuTitle)?.text?.toString() == title }.performClick()
        return waitFor { home.childFragmentManager.findFragmentById(com.talnomex.android.R.id.homeTabContainer) as? T }
    }

    /** The calls the app made on the server stand-in so far, in order: (path, form); a copy, as the app's threads go on adding. */
    val requests: List<Pair<String, Map<String, String>>> get() = ArrayList(server.requests)

    /** Hands [intent] to the running MainActivity, as the host does for a tapped notification. */
    fun deliver(intent: android.content.Intent) {
        controller!!.newIntent(intent)
    }

    /** The host creates the call service when the app binds it. */
    fun bindCallService(): RtcFGService {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(RtcFGService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(android.content.Intent(app, RtcFGService::class.java),
            android.content.ComponentName(app, RtcFGService::class.java), service.onBind(null))
        return service
    }

    /**
     * A start signed in as the stand-in's user under [key] (made at the first call) of [sex]: home, with its
     * entry pop-ups closed. Location counts as granted before.
     */
    fun startSignedIn(key: String, sex: Int = 1): app.home2.HomeFragment {
        app.layout.PreferenceStore.editor().putBoolean("privacy_show", true)
        val login = store.login(key, "d-$key", sex)
        app.login.Session.setSid(login.sid)
        app.login.Session.setUid(login.user.uid)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        launch()
        return settleHome()
    }

    /**
     * Home, once its entry pop-ups, each closed as it comes, leave it on top for 3 s of the looper's time and 2 s of
     * the machine's (the entry check's server calls take real time).
     */
    fun settleHome(): app.home2.HomeFragment {
        val home = pageUnder<app.home2.HomeFragment>()
        var calm = 0
        var calmSince = 0L
        waitFor {
            when (val top = activity.router.current) {
                is app.home2.HomeFragment -> if (calm++ == 0) calmSince = System.currentTimeMillis()
                is app.home.checkin.CheckInDialog -> { checkInShown = true; top.view?.findViewById<View>(com.talnomex.android.R.id.close)?.performClick() }
                is app.home.rewards.NewUserRewardsDialog -> (top.view as? ViewGroup)?.let { v ->
                    (0 until v.childCount).map(v::getChildAt).firstOrNull { it is android.widget.Button }?.performClick() }
                null -> {}
                else -> { calm = 0; activity.router.close(top) }
            }
            if (activity.router.current !is app.home2.HomeFragment) calm = 0
            home.takeIf { calm >= 30 && System.currentTimeMillis() - calmSince >= 2000 }
        }
        return home
    }

    /** Taps home's tab titled [title]; its page, once shown. */
    fun tab(home: app.home2.HomeFragment, title: String): Fragment {
        val menu = waitFor { home.view?.findViewById<ViewGroup>(com.talnomex.android.R.id.homeMenu)?.takeIf { it.childCount > 1 } }
        val item = (0 until menu.childCount).map(menu::getChildAt)
            .first { it.findViewById<TextView>(com.talnomex.android.R.id.homeMenuTitle)?.text == title }
        item.performClick()
        return waitFor { home.childFragmentManager.findFragmentById(com.talnomex.android.R.id.homeTabContainer)?.takeIf { item.isSelected && it.isResumed } }
            .also { print(it) }
    }

    /** The views under [root] that are a [T] and shown, in layout order. */
    inline fun <reified T : View> shown(root: View): List<T> = shown(root, T::class.java)

    fun <T : View> shown(root: View, type: Class<T>): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (type.isInstance(v)) out += type.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The text shown last in a toast, null without one. */
    fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { toast ->
        toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
    }
}

/** Hands [intent] to the running activity as Android does for a singleTask activity (onNewIntent). */
fun AppRunner.newIntent(intent: android.content.Intent) {
    activity.intent = intent
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any?>(activity, "onNewIntent",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent::class.java, intent))
}

