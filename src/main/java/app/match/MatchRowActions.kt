package app.match

import android.content.Context
import android.location.Location
import android.media.MediaPlayer
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.home.PlaygroundUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import app.base.BaseFragment2
import app.router.Router2
import pub.fury.im.features.user.UserInfo

/** The recommend grid under the name its say-hi loader uses. */
typealias RecommendFemaleFragment = MatchRecommendFragment

/** The router of the list page a row action runs on (T names the page). */
@Suppress("UNUSED_TYPE_PARAMETER")
fun <T : Fragment> Fragment.contentOf(): Router2 = (this as BaseFragment2).router

/** The list view model of the page a row action runs on (T names the page). */
@Suppress("UNUSED_TYPE_PARAMETER")
fun <T : Fragment> Fragment.controllerOf(): RecommendViewModel =
    ViewModelProvider(this)[RecommendViewModel::class.java]

/** A grid page's row callbacks: the page and the context they were made with. */
open class MatchRowCallbacks(val fragment: Fragment, val context: Context?)

/** The like list's say-hi on one row: its page, the row's user, and which list it sits in. */
class MatchLikeController(val page: MatchRowCallbacks, val item: UserInfo, val liked: Boolean) {
    val fragment: Fragment get() = page.fragment
}

/** The like list's row callbacks (open a user, chat). */
class MatchLikeItemController(fragment: Fragment, context: Context?) : MatchRowCallbacks(fragment, context)

/** The recommend grid's say-hi on one row: its page and the row's user. */
class MatchRecommendFemaleController(val page: MatchRowCallbacks, val item: UserInfo)

/** The recommend grid's say-hi callback: greets with the last known location. */
class OnSayHiClick(fragment: Fragment, context: Context?) : MatchRowCallbacks(fragment, context), (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        val location = PlaygroundUtils.latitude.toDoubleOrNull()?.let { lat ->
            PlaygroundUtils.longitude.toDoubleOrNull()?.let { lng ->
                Location("cache").apply { latitude = lat; longitude = lng }
            }
        }
        fragment.lifecycleScope.launch { MatchRecommendFemaleLoader(MatchRecommendFemaleController(this@OnSayHiClick, user), location).load() }
    }
}

/** The recommend grid's chat callback. */
class RecommendFemaleController(fragment: Fragment, context: Context?) : MatchRowCallbacks(fragment, context), (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        fragment.lifecycleScope.launch { RecommendFemaleFetchAction(this@RecommendFemaleController, user)() }
    }
}

/** The recommend grid's open-user callback. */
class RecommendFemaleItemController(fragment: Fragment, context: Context?) : MatchRowCallbacks(fragment, context), (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        fragment.lifecycleScope.launch { RecommendFemaleSayHiAction(this@RecommendFemaleItemController, user, user)() }
    }
}

/** Data arrived: the refresh and load-more spinners stop. */
object EmptyStateConfigurer : (SmartRefreshLayout) -> Unit {
    override fun invoke(layout: SmartRefreshLayout) {
        layout.finishRefresh()
        layout.finishLoadMore()
    }
}

/** The page itself, as the FAB listener reaches it. */
val MatchPage.matchPage: MatchPage get() = this

/** The same-city list's row callbacks, run from the match page. */
class MatchSameCityController(val page: MatchPage)

/** The match page's helpers for the same-city rows: its router and its say-hi marks. */
object AppDatabase {
    fun router(page: MatchPage): Router2 = page.router

    fun sayHiHandler(page: MatchPage): SameCitySayHi = SameCitySayHi(ViewModelProvider(page)[SameCityViewModel::class.java])
}

/** Marks a same-city row as greeted. */
class SameCitySayHi(private val viewModel: SameCityViewModel) {
    fun sayHi(userId: Long) = viewModel.updateUserState(userId)
}

/**
 * The voice intro playing in a user grid: one at a time, with the id of its user ([playingId], 0
 * when none). Pages stop it when they pause or go, and at logout.
 */
object SessionManager {
    val playingId = MutableLiveData(0L)

    private var player: MediaPlayer? = null

    /** Plays [url] as [userId]'s intro, stopping the one before; the same user again stops it. */
    fun play(userId: Long, url: String) {
        val again = playingId.value == userId
        clear()
        if (again || url.isEmpty()) return
        player = MediaPlayer().apply {
            setOnCompletionListener { clear() }
            setDataSource(url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
        playingId.value = userId
    }

    fun clear() {
        player?.release()
        player = null
        if (playingId.value != 0L) playingId.value = 0L
    }

    fun release() = clear()

    fun reset() = clear()

    fun refresh() = clear()

    fun notifyResumed() = clear()
}
