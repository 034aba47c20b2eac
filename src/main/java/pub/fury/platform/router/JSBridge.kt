package pub.fury.platform.router

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.router.Router2
import com.blankj.utilcode.util.ActivityUtils

/** What web pages and other callers without a page reach the app through. */
object JSBridge {

    /** The router of the top activity. */
    @JvmStatic
    fun router(): Router2 =
        ViewModelProvider(ActivityUtils.getTopActivity() as FragmentActivity)[Router2::class.java]
}
