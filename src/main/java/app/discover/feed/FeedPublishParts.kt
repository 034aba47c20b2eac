package app.discover.feed

import android.location.Location
import com.talnomex.android.features.me.videobg.LocalVideo
import kotlinx.coroutines.CoroutineScope

/** The publish page as the picked-video callback reaches it ([LocalVideoSelectHandler]). */
interface DiscoverFeedActivity {

    /** Takes [video], picked on the local video page, into the feed. */
    fun onLocalVideoSelected(video: LocalVideo)

    companion object {
        @JvmStatic
        fun onLocalVideoSelected(activity: DiscoverFeedActivity, video: LocalVideo) = activity.onLocalVideoSelected(video)
    }
}

/** Hands a picked video on to [activity] ([LocalVideoSelectHandler]). */
class LocalVideoPickListener(@JvmField val activity: DiscoverFeedActivity)

/** The publish page as the location callback reaches it ([LocationHandler]): it keeps the newest [location]. */
interface DiscoverPresenter {

    var location: Location?

    /** Runs [update] (a [LocationUpdateCoroutine]) on the page. */
    fun attachLocation(update: suspend CoroutineScope.() -> Unit)
}

/** Keeps [location] on the handler's presenter. */
class LocationUpdateCoroutine(
    private val handler: LocationHandler, private val location: Location?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.presenter.location = location
    }
}

/** A feed list that reloads from its first page ([FeedRefreshAction]). */
interface FeedPresenter {

    fun refreshFeed()

    companion object {
        @JvmStatic
        fun refreshFeed(presenter: FeedPresenter) = presenter.refreshFeed()
    }
}

/** Opens the liker's user page, as [UserInfoHandler] starts it (see [UserCardCoroutine]). */
class UserInfoCoroutine(
    private val handler: UserInfoHandler, private val user: pub.fury.im.features.user.UserInfo,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = handler.`$model`
        UserCardCoroutine(OnItemClickCoroutine(fragment, fragment.requireContext()))(user)
    }
}
