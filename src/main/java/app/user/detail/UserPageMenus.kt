/*
 * These are the pieces the user page assembles: report navigation and the report call, and a
 * "more" popup that turns choices into numeric codes handed to the page through a coroutine. There
 * are plain text tabs built from string lists, and two tab adapters that choose each tab by its
 * position. A tab strategy names tabs by asking the pager's current adapter for the title of each
 * position.
 */
package app.user.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.chat.session.fetchWithRetry
import app.layout.BaseFragmentStateAdapter
import app.router.Router2
import app.util.dp
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnomex.android.R
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich

/** The report page for a user. */
object ReportPage {
    /**
     * The user's shown name goes under "key", beside the user id.
     */
    fun open(router: Router2, name: String, userId: Long) =
        router.openUriPage("report", mapOf("key" to name, "userId" to userId))
}


/** Sends user reports. */
object ReportRepository {
    /**
     * Returns this same object each time.
     */
    fun obtain(): ReportRepository = this

    /** Reports [userId] for [reason] with [note]; the match and source tags go with the note. */
    suspend fun reportUserCopy(reason: String, userId: Long, note: String, matchRequestId: String?, source: String, type: String) =
        fetchWithRetry {
            // The note, match id and source are joined with spaces and a null match id is skipped:
            // "spam", null, "chat" gives "spam chat". An empty note still counts, so "", "m1",
            // "chat" gives " m1 chat".
            UserApi.getApi().reportUser(it, userId, reason, listOfNotNull(note, matchRequestId, source).joinToString(" "), "", type)
        }
}

/** The user page's "more" menu: report (1), blacklist (2) or unblacklist (3), remark (4). */
class MorePopup {
    fun create(context: Context, inBlackList: Boolean, anchor: View?, onItem: (Int) -> Unit): PopupWindow {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        // The last argument makes the popup focusable, so it takes input focus from the page while
        // it is shown.
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // There are always three entries; the middle one is 3 (unblock) when the user is already
        // blacklisted, and 2 (block) otherwise.
        val items = listOf(
            1 to R.string.user_more_report,
            (if (inBlackList) 3 to R.string.user_more_unblock else 2 to R.string.user_more_block),
            4 to R.string.user_more_remark,
        )
        items.forEach { (which, title) ->
            list.addView(TextView(context).apply {
                setText(title)
                setPadding(16.dp, 12.dp, 16.dp, 12.dp)
                setOnClickListener {
                    // The popup is closed before the callback runs, so it is already gone if the
                    // handler opens another page.
                    popup.dismiss()
                    onItem(which)
                }
            })
        }
        return popup
    }
}

/** A "more" menu choice, handed to the page. */
class MorePopupItemListener(private val page: UserPage) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // onPopWindowClick is a suspend call, so each choice runs in a coroutine started by the
        // page.
        page.launchCoroutine { page.onPopWindowClick(which) }
    }
}

/** One tab of the user page: lines of text about the user. */
class UserPageTab : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // A missing "lines" argument gives an empty tab.
        requireArguments().getStringArrayList("lines").orEmpty().forEach {
            list.addView(TextView(inflater.context).apply {
                text = it
                setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            })
        }
        // Wrapped in a ScrollView so a long list of lines can scroll.
        return ScrollView(inflater.context).apply { addView(list) }
    }

    companion object {
        fun of(lines: List<String>) = UserPageTab().apply {
            arguments = Bundle().apply { putStringArrayList("lines", ArrayList(lines)) }
        }
    }
}

/** The user's details, one line each, as the info tab lists them. */
private fun UserInfoRich.infoLines(): List<String> = listOfNotNull(
    height, astrology, listOfNotNull(province, city).joinToString(" "), education, occupation, signature,
).filter { it.isNotBlank() }

/** A male viewer's tabs: the user's info and feeds. */
class MaleTabAdapter(page: UserPage, private val user: UserInfoRich, photos: List<PhotoInfo>?, owner: UserPage) :
    BaseFragmentStateAdapter(page) {
    override fun getTitleResIds(): Array<Int> = arrayOf(R.string.user_tab_info, R.string.user_tab_feeds)

    /**
     * Position 1 is the feeds tab, and any other position shows the info lines.
     */
    override fun createFragment(position: Int): Fragment = if (position == 1) UserFeedsTab.of(user.id) else UserPageTab.of(user.infoLines())
}

/** Other viewers' tabs: the user's info, love answers and feeds. */
class FemaleTabAdapter(page: UserPage, private val user: UserInfoRich, photos: List<PhotoInfo>?, private val extras: List<*>?, owner: UserPage) :
    BaseFragmentStateAdapter(page) {
    override fun getTitleResIds(): Array<Int> = arrayOf(R.string.user_tab_info, R.string.user_tab_answers, R.string.user_tab_feeds)

    /**
     * Position 0 is info and 2 is feeds; position 1 shows each extra through toString, and null
     * extras give an empty tab.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) UserPageTab.of(user.infoLines()) else if (position == 2) UserFeedsTab.of(user.id) else UserPageTab.of(extras.orEmpty().map { it.toString() })
}

/** Names the tabs after their adapter's titles. */
class TabConfigurator(private val page: UserPage, photos: List<PhotoInfo>?, extras: List<*>?) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The pager's adapter is read again for every tab. If the pager or a
        // BaseFragmentStateAdapter is missing, the tab text stays unset.
        val pager = page.findViewByIdCached(R.id.contentViewPager) as? androidx.viewpager2.widget.ViewPager2
        (pager?.adapter as? BaseFragmentStateAdapter)?.let { tab.setText(it.titleResIdAt(position)) }
    }
}
