package app.common

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.chat.model.ChatSource
import app.router.Router2
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Failure

/** Runs [block] once the auth check for scene [code] passes, and returns when it has run. */
suspend fun checkPermission(activity: FragmentActivity?, code: Int, block: suspend () -> Unit) {
    AppUtils.checkAuthAndRun(activity, code, block)?.join()
}

/** A LiveData of [combine] over the latest values of [a] and [b]; either may still be null. */
fun <A, B, R> combineLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    androidx.lifecycle.MediatorLiveData<R>().apply {
        addSource(a) { value = combine(it, b.value) }
        addSource(b) { value = combine(a.value, it) }
    }

/** The image loader bound to this fragment's lifecycle. */
fun Fragment.findFragmentBinding(): RequestManager = Glide.with(this)

fun CoroutineScope.launchOn(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** Opens the chat with [userId]; [name] is the name the caller shows for the user. */
suspend fun openChat(router: Router2, name: String, userId: Long) =
    AppUtils.openChatWithUser(router, userId, false, ChatSource.Unknown)

fun Failure?.showFailureDefault() = AppUtils.showFailureDefault(this)

fun Context.showToast(text: String?) = AppUtils.showToast(this, text)

fun Context.showToast(@StringRes textId: Int) = AppUtils.showToast(this, getString(textId))
