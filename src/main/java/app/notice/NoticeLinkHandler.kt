package app.notice

import app.util.AppUtils
import com.talnomex.android.features.home.MainActivity

/**
 * An operation that routes the link of a notice.
 */
class NoticeLinkHandler(private val page: NoticePage, private val link: String) {
    /**
     * Performs this operation: routes the link from this page.
     */
    suspend operator fun invoke() {
        // The activity argument is null when the fragment has no activity or it is not a
        // MainActivity.
        AppUtils.routeUri(
            link,
            page.fragment.routerOf(),
            page.fragment.activity as? MainActivity
        )
    }
}
