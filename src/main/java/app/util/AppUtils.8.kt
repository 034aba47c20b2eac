@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import app.common.result.failureResult
import app.data.DeviceUtils
import app.data.result.ApiResult
import app.data.user.UserViewModel
import app.log.LogConfig
import app.login.LoginManager
import app.payment.charge.ChargeSource
import app.payment.charge.PayScene
import app.payment.charge.showChargeDialog
import com.blankj.utilcode.util.ActivityUtils
import com.squareup.okhttp.HttpUrl
import com.talnomex.android.features.home.MainActivity
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.DefaultConstraint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okio.internal.HEX_DIGIT_CHARS
import pb.User
import pub.fury.im.common.error.UnknownFailure
import pub.fury.im.domain.entity.EUser
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.AppConfig
import pub.fury.platform.conf.PaymentInfo
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.internal.IMPLEMENTATIONS
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

object AppUtils {

    // 载入配置
    suspend fun loadAppConfig(): ApiResult<AppConfig> {
        val uuid = LoginManager.getUuid()
        var lastF: Failure? = null
        // 这里重复重试三次
        for (i in 0..3) {
            val res = DeviceUtils.fetchConfig(null, uuid, "", "", "", "", "", "", "config/global")
            val (failure, value) = res.toPair()

            // Only the latest failure is kept. A result with no failure but a null value clears
            // it, which leads to the generic error below.
            lastF = failure

            if (failure == null && value != null) return res
        }
        return lastF?.let { failureResult(it) } ?: failureResult(failure = UnknownFailure(cause = RuntimeException("config init error")))
    }


    fun allowsRequestBody(method: String): Boolean {
        // The match is case-sensitive, so "post" returns false.
        return (method == "POST" || method == "PUT" ||
                method == "PATCH" || method == "PROPPATCH" ||
                method == "REPORT")
    }

    public fun Compression.default(width: Int = 612, height: Int = 816,
                                   format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 80) {
        // With the defaults, the constraint is 612x816, JPEG, quality 80.
        this.constraint(DefaultConstraint(width, height, format, quality))
    }

    @Throws(IOException::class)
    fun createVideoThumbnail(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        // Any failure while reading the frame gives null instead of throwing. Frame time 0 is in
        // microseconds.
        val frameAtTime: Bitmap? = try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0L)
        } catch (e: Exception) {
            if (LogConfig.warnEnabled) {
                Log.w("VIDEO_THUMBNAIL", "get frame -> $e")
            }
            null
        }
        // Release is tried even after a failed read, and its errors are only logged.
        try {
            retriever.release()
        } catch (e: RuntimeException) {
            if (LogConfig.warnEnabled) {
                Log.w("VIDEO_THUMBNAIL", "release occur exception -> $e")
            }
        }
        if (LogConfig.debugEnabled) {
            Log.d("VIDEO_THUMBNAIL", "make video thumbnail bitmap -> ${frameAtTime?.allocationByteCount}")
        }
        return frameAtTime
    }


    // 更新付款视图
    fun updatePaymentViews(primaryImageView: View?, alipayH5ImageView: View?, alipayImageView: View?) {
        // Each lookup re-reads the payment list. Null views are skipped.
        if (findPrimaryPayment() != null) {
            primaryImageView?.visibility = View.VISIBLE
        } else {
            primaryImageView?.visibility = View.GONE
        }

        if (findAlipayH5Payment() != null) {
            alipayH5ImageView?.visibility = View.VISIBLE
        } else {
            alipayH5ImageView?.visibility = View.GONE
        }

        if (findAlipayPayment() != null) {
            alipayImageView?.visibility = View.VISIBLE
        } else {
            alipayImageView?.visibility = View.GONE
        }
    }

    fun User.UserInfo.displayName(): String {
        return this.run {
            // A non-empty comment wins over nickname. If the chosen value is null, the result is
            // "".
            if (comment.isNullOrEmpty())
                nickname
            else comment
        } ?: ""
    }

    fun EUser.displayName(): String {
        return this.nickname
    }

    fun refreshMainActivity() {
        (ActivityUtils.getTopActivity() as? MainActivity)?.releaseNoticeAnimation()
    }

    fun logMessage(task: Task, queue: TaskQueue, message: String) {
        // The message is padded to 22 characters so task names line up in the log.
        TaskRunner.logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
    }


    fun <T> removeFirstOrNull(list: MutableList<T>) = if (list.isEmpty()) null else list.removeAt(0)
    fun <T> removeFirst(list: MutableList<T>): T {
        if (list.isEmpty()) {
            throw NoSuchElementException("List is empty.")
        }
        return list.removeAt(0)
    }

    @OptIn(ExperimentalTime::class)
    public fun toDurationValue(value: Long, unit: TimeUnit): Duration {
        return value.toDuration(unit)
    }

    public fun Byte.toHexString(): String {
        // Masking with 0xf drops sign extension, so (-1).toByte() gives "ff" and 10 gives "0a",
        // high nibble first.
        return charArrayOf(
            HEX_DIGIT_CHARS[this.toInt() shr 4 and 0xf],
            HEX_DIGIT_CHARS[this.toInt() and 0xf]
        ).concatToString()
    }

    public fun addSuppressed(throwable: Throwable, exception: Throwable) {
        // Throwable.addSuppressed rejects suppressing itself, so the same instance is skipped.
        if (throwable !== exception) IMPLEMENTATIONS.addSuppressed(throwable, exception)
    }

    fun requestPath(url: HttpUrl): String {
        val path = url.encodedPath()
        val query = url.encodedQuery()
        // OkHttp gives a null query when there is no '?', so only then is the '?' left off.
        return if (query != null) "$path?$query" else path
    }

    public fun <T> Sequence<T>.toList(): List<T> {
        val list = ArrayList<T>()
        forEach { list.add(it) }
        return list.optimizeReadOnlyList()
    }

    public fun <T> Array<out T>.toList(): List<T> {
        return when (size) {
            // Sizes 0 and 1 return read-only lists. Larger arrays return a mutable copy.
            0 -> emptyList()
            1 -> listOf(this[0])
            else -> this.toMutableList()
        }
    }

    public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
        // Collections take the bulk path. Otherwise the result is true if any single add changed
        // the receiver.
        if (elements is Collection) {
            return addAll(elements)
        }
        var result = false
        for (item in elements) {
            if (add(item)) result = true
        }
        return result
    }

    public fun dpToPx(context: Context, dp: Int): Int {
        val metrics: DisplayMetrics = context.getResources().getDisplayMetrics();
        // This uses physical xdpi, not density. For example, xdpi 320 gives 10dp = 20px.
        return Math.round(dp * ((metrics.xdpi) / DisplayMetrics.DENSITY_DEFAULT));
    }

    public fun <T, E> MutableList<T>.addAllNoDuplicated(
        elements: List<T>,
        block: (T) -> E
    ) {
        // accessOrder is true, so putting an existing key moves it to the end. Keyed by letter,
        // [a1, b1] plus [a2] becomes [b1, a2].
        val map = LinkedHashMap<E, T>(20, 0.75f, true)
        this.forEach { map[block(it)] = it }
        elements.forEach { map[block(it)] = it }

        this.clear()
        this.addAll(map.values)
        map.clear()
    }

    public fun <K, V, C : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: C): C {
        for (pair in this) {
            destination.put(pair.first, pair.second)
        }
        return destination
    }

    public fun String.toMd5(): String {
       return md5(this)
    }

    fun AssertionError.isAndroidGetsocknameError(): Boolean =
        cause != null && message?.contains("getsockname failed") == true

    @OptIn(InternalCoroutinesApi::class)
    public suspend fun delay(timeMillis: Long) {
        // Zero or negative delays return without suspending.
        if (timeMillis <= 0) return // don't delay
        return suspendCancellableCoroutine { cont ->
            if (timeMillis < Long.MAX_VALUE)
                delayOf(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    public fun scheduleDelayed(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return DefaultDelay.invokeOnTimeout(timeMillis, block, context)
    }

    @OptIn(InternalCoroutinesApi::class)
    fun invokeOnCompletion(job: Job, onCancelling: Boolean = false, invokeImmediately: Boolean = true,
                           handler: (Throwable?) -> Unit): DisposableHandle {
        return job.invokeOnCompletion(onCancelling, invokeImmediately, handler)
    }

    @Suppress("UNCHECKED_CAST")
    public fun <T> Continuation<T>.intercepted(): Continuation<T> {
        // Anything that is not a ContinuationImpl is returned unchanged.
        return (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
    }

    public fun <T> dispatchResume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result = if (exception != null) Result.failure<T>(exception) else Result.success(task.getSuccessfulResult<T>(state))
        if (undispatched) {
            // The undispatched path assumes the delegate is a DispatchedContinuation. Any other
            // continuation throws ClassCastException here.
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val context = continuation.context
            // 在续体的线程上下文中直接恢复
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else null
            // The thread context is restored in finally, so it is put back even if resumeWith
            // throws.
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // When the completion still holds the saved context, it restores it itself, so it
                // is not restored here.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    fun isScopeActive(scope: CoroutineScope): Boolean {
        // A scope with no Job in its context counts as active.
        return scope.coroutineContext[Job]?.isActive ?: true
    }

    // 获取支付宝支付
    fun findAlipayPayment(): PaymentInfo? {
        // The first entry whose method matches wins.
        DeviceUtils.getPayments().forEach {
            if (it.method == "alipay")
                return it
        }

        return null
    }

    // 获取支付宝H5支付
    fun findAlipayH5Payment(): PaymentInfo? {
        DeviceUtils.getPayments().forEach {
            if (it.method == "alipayh5")
                return it
        }

        return null
    }

    suspend fun showNotEnoughCoinDialog(activity: MainActivity, userViewModel: UserViewModel) {
        val res = showChargeDialog(userViewModel, ChargeSource.FRIENDS, payScene = PayScene.MATCH_NOT_ENOUGH_COIN, activity = activity)
        // Only a successful charge shows the alert. Other results do nothing.
        if (res is ApiResult.ApiSuccess) {
            showSingleActionAlert(activity, 2131886333)
        }
    }

}
