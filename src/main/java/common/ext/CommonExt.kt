package common.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.Observer
import app.router.Router2
import common.context.ContextProvider
import imkit.IMSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pub.fury.im.features.user.UserInfo
import kotlin.coroutines.resume

/** Suspends until the IM client is signed in (after login). */
suspend fun awaitLogin() {
    if (IMSdk.authorized.value == true) return
    withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Unit> { cont ->
            val observer = object : Observer<Boolean> {
                override fun onChanged(value: Boolean?) {
                    if (value != true) return
                    IMSdk.authorized.removeObserver(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
            IMSdk.authorized.observeForever(observer)
            cont.invokeOnCancellation { Handler(Looper.getMainLooper()).post { IMSdk.authorized.removeObserver(observer) } }
        }
    }
}

/** Runs [block] in this scope after [delayMillis]. */
fun CoroutineScope.launchWithDelay(delayMillis: Long = 0L, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        if (delayMillis > 0L) delay(delayMillis)
        block()
    }

/** Opens [route] (a page route or a web address); nothing for an empty one. */
fun openRoute(route: String?, router: Router2, context: Context) {
    if (route.isNullOrEmpty()) return
    if (route.startsWith("http://") || route.startsWith("https://")) {
        router.open("web", mapOf("url" to route), null, null, null)
    } else {
        router.openUrl(route)
    }
}

/** Opens the page of user [userId]. */
fun openUserProfile(router: Router2, userId: Long) {
    router.open("user", mapOf("userInfo" to UserInfo(uid = userId)), null, null, null)
}

/** Runs [block] on the main thread: now when already there, else posted. */
fun runOnMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** Shows [message] in a toast placed by [gravity] and [yOffset]. */
fun showToast(message: CharSequence, long: Boolean, gravity: Int, yOffset: Int) {
    runOnMain {
        val toast = Toast.makeText(ContextProvider.get(), message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, yOffset)
        toast.show()
    }
}

/** Shows [message] in a short toast. */
fun toast(message: CharSequence) {
    runOnMain { Toast.makeText(ContextProvider.get(), message, Toast.LENGTH_SHORT).show() }
}
