package app.match

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.layout.OdinLayoutConfig
import app.router.Router2
import app.layout.CallStartListener
import app.widget.job.broadcast.BroadcastItem
import app.widget.job.broadcast.KeyWordsModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnomex.android.R
import com.talnomex.android.widget.FloatFabView
import com.talnomex.android.widget.broadcast.BroadcastListView
import java.lang.ref.WeakReference

// The page's listeners under the names MatchPage gives them.
internal typealias HeaderItemClickListener = HeaderClickListener
internal typealias AdClickListener = AdsClickListener
typealias EarnMoneyClickListener = DebouncedClickListener
typealias MissionFabClickListener = DebouncedFabClickListener

/** The router the page's web and route openings go through. */
fun MatchPage.getWebContainer(): Router2 = router

fun MatchPage.getHostActivity(): FragmentActivity? = activity

/** The ad picture's endless tada, as the other pages' ad buttons play it. */
fun playAdAnimation(view: View): YoYo.YoYoString = OdinLayoutConfig.startTadaAnimation(view)

/** Places this tip above [anchor] in [container], centred on it ([ViewPositioner]). */
fun View.reposition(width: Int, anchor: View, container: ViewGroup) =
    ViewPositioner(width, this, container)
        .onLayoutChange(anchor, anchor.left, anchor.top, anchor.right, anchor.bottom, 0, 0, 0, 0)

/** Start callback of a fade-in: shows the view as the fade starts. */
class FadeInStartCallback(private val view: View) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        view.visibility = View.VISIBLE
    }
}

/**
 * The page's call button: it takes the header's voice match entry once the layout is loaded (the
 * video one before), as the chat list's does, and a tap runs it ([FabClickListener]); it hides
 * while a call the user started runs.
 */
class CallFabListener(page: MatchPage) : CallStartListener {
    private val pageRef = WeakReference(page)

    init {
        OdinLayoutConfig.headerItems.observe(page.viewLifecycleOwner) { items ->
            val voice = OdinLayoutConfig.allDone.get()
            val item = items?.firstOrNull { it.title.contains(if (voice) "语音" else "视频") } ?: return@observe
            page.view?.findViewById<FloatFabView>(R.id.callFabView)?.let { fab ->
                fab.setTitle(item.title)
                fab.setSubtitle(item.subtitle)
                fab.setImage(item.image)
                fab.setOnClickListener(FabClickListener(fab, true, fab, 500L, page, voice))
            }
        }
    }

    override fun onCallStart(video: Boolean) {
        pageRef.get()?.view?.findViewById<FloatFabView>(R.id.callFabView)?.hide()
    }
}

/** Binds a broadcast row's seconds it stays while it counts down (the adapter writes its text and keywords). */
object BroadcastItemStyle : (View, BroadcastItem?) -> Unit {
    override fun invoke(view: View, item: BroadcastItem?) {
        view.findViewById<TextView>(R.id.broadcastLockText)?.text =
            if (item != null && item.countdown > 0) "${item.countdown}s" else ""
    }
}

/** A tapped keyword of the shown broadcast opens its link (auth 36), as on the chat list. */
class BroadcastKeyWordsClick(private val page: MatchPage) : (Int, KeyWordsModel) -> Unit {
    override fun invoke(index: Int, keyword: KeyWordsModel) {
        val link = keyword.keyword ?: return
        page.lifecycleScope.launch { BroadcastTapAction(page, link, page.router).invoke() }
    }
}

/** A countdown tick of the shown broadcast: its row is bound again with the seconds left. */
class AdapterNoticeBlock(private val page: MatchPage) : (BroadcastItem) -> Unit {
    override fun invoke(item: BroadcastItem) {
        page.view?.findViewById<BroadcastListView>(R.id.broadcastView)?.refresh()
    }
}

/** No broadcast left: the strip stops until the next LED message starts it. */
class AdapterNoDataBlock(private val page: MatchPage) : () -> Unit {
    override fun invoke() {
        page.view?.findViewById<BroadcastListView>(R.id.broadcastView)?.stop()
    }
}

/** The strip's tick, handed to its adapter. */
class BroadcastNoticeBlock(private val view: BroadcastListView, private val page: MatchPage) : (BroadcastItem) -> Unit {
    override fun invoke(item: BroadcastItem) {
        view.adapter?.notice(item)
    }
}

/** The strip ran out of items; its adapter is told. */
class BroadcastNoDataBlock(private val view: BroadcastListView) : () -> Unit {
    override fun invoke() {
        view.adapter?.noData()
    }
}

/**
 * The match tabs' pages, one per tab key of the layout config ("recommend", "city", "like"): the
 * same-city grid, the like list, else the recommend grid.
 */
abstract class MatchTabAdapter(page: Fragment, val keys: List<String>) : FragmentStateAdapter(page) {
    override fun getItemCount(): Int = keys.size

    override fun createFragment(position: Int): Fragment =
        when (keys.getOrNull(position)) {
            "city" -> MatchSameCityFragment()
            "like" -> MatchLikeFragment()
            else -> MatchRecommendFragment()
        }

    fun titleResAt(position: Int): Int = when (keys.getOrNull(position)) {
        "city" -> R.string.match_tab_city
        "like" -> R.string.match_tab_like
        else -> R.string.match_tab_recommend
    }
}

/** Male users' and lite mode's tabs. */
class MatchSameCityAdapter(page: MatchPage, keys: List<String>) : MatchTabAdapter(page, keys)

/** The other users' tabs. */
class MatchRecommendFemaleAdapter(page: MatchPage, keys: List<String>) : MatchTabAdapter(page, keys)

/** Names each tab after its key. */
class TabTitleStrategy(private val adapter: MatchTabAdapter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(adapter.titleResAt(position))
    }
}
