/*
 * Hosts a two-tab ViewPager (messages, friends) and passes navigation and visibility on to its
 * child pages. onViewCreated wires up the adapter, tabs, page-change listener, call-record button
 * and chat ad observer; onDestroyView releases the adapter and the ad animation. onShow, onHide
 * and tab selection tell the ChatListPage child whether it is visible, which holds only while tab
 * 0 is current. On show, a logged-in user with notifications off may be asked to open notification
 * settings. The prompt appears when the stored "open_notice" time is zero or at least 24 hours
 * old.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.app.android.R
import com.app.android.base.AdsConfig
import app.layout.BaseTabPagerAdapter
import app.login.SessionUtils
import com.app.android.features.message.MessagesPage
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.tabs.TabLayout
import com.util.android.ktx.TAG
import com.util.android.ktx.findViewBinding
import com.talnomex.android.core.AdsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.layout.UserPrefs
import app.chat.session.openWithHandler
import lib.core.log.L
import app.router.Router2 as Router
import app.base.ui.navigation.Screen
import app.base.BaseFragment2 as BaseFragment
import lib.core.page.nav.event.PageLifecycleListener

class ChatPage : BaseFragment(), PageLifecycleListener.ChatListVisibilityListener, PageLifecycleListener {

    override val layoutId: Int = R.layout.fragment_chat

    // Views of fragment_chat, looked up in the current view; null while there is none.
    private val chatContent: ViewPager? get() = view?.findViewById(com.talnomex.android.R.id.chatContent)
    private val chatTabs: TabLayout? get() = view?.findViewById(com.talnomex.android.R.id.chatTabs)
    private val callRecordBtn: View? get() = view?.findViewById(com.talnomex.android.R.id.callRecordBtn)
    private val commonAdFabImage: ImageView? get() = view?.findViewById(com.talnomex.android.R.id.commonAdFabImage)

    override fun navigateTo(stacks: List<Screen<*>>) {
        // An empty stack changes nothing. Otherwise the first screen picks the tab: "messages"
        // gives 0, "relation" gives 1, and any other key throws.
        if(stacks.isEmpty()) return
        val screen = stacks.first()
        val index = when (val key = screen.key()) {
            "messages" -> 0
            "relation" -> 1
            else -> throw IllegalArgumentException("unknown path $key for chat page")
        }
        // The !! needs the view to exist, so this works only between onViewCreated and
        // onDestroyView.
        chatContent!!.setCurrentItem(index)
        // notify page
        val left = stacks.subList(1, stacks.size)
        launchInScope {
            (pagerAdapter?.primaryFragment as? PageLifecycleListener)?.navigateTo(left)
        }
    }

    override fun onDestroyView() {
        // The adapter, its fragment reference and the ad animation are released before super, so
        // none of them are kept past the view.
        pagerAdapter?.primaryFragment = null
        pagerAdapter = null
        adAnimation?.stop()
        adAnimation = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        L.d(TAG) { "-> onResume" }
    }

    /**
     * Looks up the first ChatListPage among the child fragments and does nothing if there is none.
     * With visibility true it is shown only when tab 0 is current; in every other case it is
     * hidden.
     */
    private fun tellChatListPage(visibility: Boolean) {
        launchInScope {
            (childFragmentManager.fragments.find { it is ChatListPage } as? PageLifecycleListener.ChatListVisibilityListener)?.let {
                if(visibility) {
                    if(chatContent?.currentItem == 0) {
                        it.onShow()
                    } else {
                        it.onHide()
                    }
                } else {
                    it.onHide()
                }
            }
        }
    }



    override fun onShow() {
        L.d(TAG) { "-> onShow" }
        // launchWhenResumed suspends the block while the fragment is not resumed, so the 200 ms
        // wait and the notification check run only while resumed.
        lifecycleScope.launchWhenResumed {
            delay(200)
            showNoticeIfNeeded(this@ChatPage)
        }
        tellChatListPage(true)
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView.
     */
    private var pagerAdapter: PagerAdapter? = null

    private class PagerAdapter(context: Context, fm: FragmentManager) : BaseTabPagerAdapter(context, fm) {

        /**
         * Title order matches createFragment: position 0 is MessagesPage, and any other position
         * is ChatFriendPage.
         */
        override fun getTitleResIds(): Array<Int> = arrayOf(
            R.string.messages,
            R.string.friends
        )

        override fun createFragment(position: Int): Fragment {
            return when(position) {
                0 -> MessagesPage()
                else -> ChatFriendPage()
            }
        }

    }

    /**
     * Does nothing when notifications are already enabled or the user is not logged in.
     */
    private fun showNoticeIfNeeded(fragment: ChatPage) {
        val context = fragment.requireContext()
        if(!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // only a logged-in user is asked
            var needShow = false
            val uid = SessionUtils.getUid()
            if (SessionUtils.isLogin()) {
                needShow = true
                val lastDisplayed = UserPrefs.prefsFor(uid)
                    .getLong("open_notice", 0)
                // Example: a stored 0 shows the prompt; 10 hours ago gives 36,000,000 ms, below
                // 86,400,000, so no prompt; 25 hours ago shows it.
                if (lastDisplayed > 0) {
                    // check 24h
                    val now = System.currentTimeMillis()
                    val diff = now - lastDisplayed
                    needShow = diff >= 24 * 60 * 60 * 1000
                }
            }
            if (needShow) {
                fragment.getRouter().openWithHandler("openNotice") {
                    // the dialog's open button closes it with TRUE, its close button with nothing
                    if (it != true) return@openWithHandler
                    NoticeSettingsAction(fragment).start()
                }
            }
        }
    }

    override fun onHide() {
        L.d(TAG) { "-> onHide" }
        tellChatListPage(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = PagerAdapter(requireContext(), childFragmentManager).also {
            chatTabs!!.setupWithViewPager(chatContent)
            chatContent!!.adapter = it
        }

        chatContent!!.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                positionOffsetPixels: Int)
            {
            }

            override fun onPageSelected(position: Int) {
                // Selecting tab 0 tells ChatListPage to show, and any other tab tells it to hide.
                onPageChanged(this@ChatPage, position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        callRecordBtn?.let {
            // Guarded for 500 ms, so repeated taps within that window do not open the page again.
            it.setOnClickListener(CallClickListener(it, true, it, 500L, this))
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        AdsConfig.chatAd.observe(viewLifecycleOwner, AdsObserver(this))
    }

    /**
     * Kept so that a newer ad or onDestroyView can stop the running animation.
     */
    private var adAnimation: YoYo.YoYoString? = null

    private companion object {

        fun getNavigator(page: ChatPage): Router = page.getRouter()

        fun onPageChanged(page: ChatPage, selected: Boolean) {
            page.tellChatListPage(selected)
        }

    }

    /**
     * Skips null values and items with a blank image URL. After the first inflate the ViewStub is
     * replaced in the hierarchy, so later lookups return null and ?. skips inflating again. Each
     * new ad stops the previous animation before starting a new one and replaces the click
     * listener.
     */
    class AdsObserver<T>(val page: ChatPage) : Observer<T?> {
        override fun onChanged(value: T?) {
            val item = value as AdsItem? ?: return
            if (item.imageUrl.isNullOrBlank()) return
            page.view!!.findViewById<ViewStub>(R.id.adFabViewStub)?.inflate()
            val fab = page.commonAdFabImage
            if (fab != null) {
                findViewBinding(fab).load(item.imageUrl).into(fab)
                page.adAnimation?.stop()
                page.adAnimation = null
                page.adAnimation = AdsConfig.startTadaAnimation(fab)
                fab.setOnClickListener(AdClickListener(fab, true, fab, 500L, this, item))
            }
        }
    }

    class NoticeSettingsAction(val page: ChatPage) {

        /**
         * Runs in the page's lifecycleScope, so the job is cancelled if the page is destroyed.
         */
        fun start() {
            page.lifecycleScope.launch {
                NoticeSettingsJob(this@NoticeSettingsAction).execute()
            }
        }

    }

    /**
     * Uses the same guarded pattern as AdClickListener, opening "callRecord" through the page's
     * router.
     */
    private class CallClickListener(private val view: View,
        private val guarded: Boolean,
        private val button: View,
        private val delayMillis: Long,
        private val page: ChatPage
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (guarded) {
                view.isClickable = false
            }
            CoroutineScope(Dispatchers.Main).launch {
                getNavigator(page).openUrl("callRecord")
            }
            if (guarded) {
                view.postDelayed({ view.isClickable = true }, delayMillis)
            }
        }

    }

}
