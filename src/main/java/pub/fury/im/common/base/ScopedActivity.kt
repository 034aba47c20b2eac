package pub.fury.im.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** An activity that is a coroutine scope: what it launches runs while it lives. */
open class ScopedActivity : AppCompatActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext
}
