package pub.fury.platform.router.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import pub.fury.im.common.base.ScopedActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * An activity whose screens are pages opened by route: its [Router2] puts them into the view
 * [ROUTER_CONTAINER_ID] of the layout the activity sets, and back goes to the current page first.
 */
open class RouterActivity : ScopedActivity() {

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    // The activity's router, under the names its callers use for it.
    val router: Router2 get() = ViewModelProvider(this)[Router2::class.java]
    fun router(): Router2 = router
    @get:JvmName("routerViewModelProperty")
    val routerViewModel: Router2 get() = router
    fun getRouterViewModel(): Router2 = router
    val fragmentNavigator: Router2 get() = router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.attach(this, ROUTER_CONTAINER_ID)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (router.onBackPressed()) return
                // No page takes it: back does what it does without the router.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    override fun onDestroy() {
        router.detach(this)
        super.onDestroy()
    }

    /** Runs [block] in the activity's lifecycle. */
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

    /** Runs [block] on the main thread after [delayMillis], while the activity lives. */
    fun runDelayed(delayMillis: Long, block: () -> Unit): Job = lifecycleScope.launch {
        delay(delayMillis)
        block()
    }

    companion object {
        /** The page container of the activity's layout (layout activity_host). */
        const val ROUTER_CONTAINER_ID = 0x7f0a0001
    }
}
