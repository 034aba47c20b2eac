@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.session.contentSummary
import app.chat.session.openUrlWithDefaults
import app.chat.session.openWithHandlerDefaults
import app.config.AppConfigHolder
import app.config.AppHosts
import app.coroutine.ContextScope
import app.debug.DebugConfig
import app.gallery.GalleryHandler
import app.gallery.GallerySelection
import app.login.LoginManager
import app.model.Gender
import app.model.MessageType
import app.router.Router
import com.blankj.utilcode.util.ToastUtils
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.InsetterDsl
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okio.SegmentedByteString
import pb.User
import pub.fury.im.common.error.CancelFailure
import pub.fury.im.common.error.PbParseFailure
import pub.fury.im.common.error.TimeoutFailure
import pub.fury.im.common.error.UnknownFailure
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.ParamConf

fun ensureActive2(context: CoroutineContext) {
    context[Job]?.ensureActive()
}

fun CoroutineScope.ensureActive2() = ensureActive2(coroutineContext)

fun <T : Failure> T?.showFailure(showLong: Boolean = false) {
    if (this == null) return
    when (this) {
        is CancelFailure,
        is PbParseFailure,
        is UnknownFailure,
        is TimeoutFailure -> {
            // these failures show no toast
        }
        else -> showToast(message, showLong)
    }
}

fun View.applyInsetter(build: InsetterDsl.() -> Unit): Insetter =
    InsetterDsl().apply(build).builder.applyToView(this)

fun showToast(text: String? = null, showLong: Boolean = false) {
    if (text.isNullOrBlank() || text == "null") return
    try {
        if (showLong) {
            ToastUtils.d(text)
        } else {
            ToastUtils.f(text)
        }
    } catch (e: Exception) {
    }

}

fun showToastResource(resId: Int? = null, showLong: Boolean = false) {
    if (resId == null || resId <= 0) return
    try {
        if (showLong) {
            ToastUtils.c(resId)
        } else {
            ToastUtils.e(resId)
        }
    } catch (e: Exception) {
    }

}

fun ContextScope.launchInScope(block: suspend (Context) -> Unit): Job =
    launch(coroutineContext) {
        block(this@launchInScope.context)
    }

fun userKey(user: EUser?): String {
    if (user == null) return ""
    return "${user.id}@${user.name}@${user.gender.name}"
}

val UserInfo.isMan get() = sex == 1

inline val Int.otherSide get() = if (this == 1) 2 else 1

inline val Int.unCallState get() = this == 1 || this == 2

fun openGallery(router: Router?, context: Context?, onSelected: ((GallerySelection) -> Unit)?) {
    if (context != null) {
        if (router == null) return
        router.openWithHandlerDefaults("gallerySelector", photoHandler = GalleryHandler(context, onSelected))
    }
}

inline val EMessage.isValidCallMessage get() = type == MessageType.Call && data.isNotEmpty() && content.hasCall()

val EMessage.isAutoEnter: Boolean
    get() {
        checkMessageStatus()
        return content.call.autoEnter
    }

val EMessage.isReverseCall: Boolean
    get() {
        checkMessageStatus()
        return content.call.flag1 == 1L
    }

inline val EMessage.isMe get() = sendUser == localUser

fun describeShort(message: EMessage?): String {
    if (message == null) return ""
    val extra = message.extra
    return "" + message.id + "" + message.chatId + ':' + message.seq + ':' + message.type.name + ':' +
            contentSummary(message.content) + ':' + (extra ?: "") +
            ((if (message.revoked) ":revoke" else "") + (if (message.hidden) ":hide" else "") +
                    (if (message.isMe) "" else if (!message.pinned) "" else "") +
                    (if (message.isMe) "" + message.role.name else ""))
}

fun User.UserInfo.entityUser(updateTime: Long): EUser {
    val gender = when (sex.toInt()) {
        1 -> Gender.MALE
        2 -> Gender.FEMALE
        else -> Gender.UNKNOWN
    }
    return EUser(
        userId, nickname, comment, avatarUrl, gender, age.toInt(), videoBackgroundUrl, isVip, online, isFriend,
        isNameAuth, isHumanAuth, isMobileAuth, isCalling, showCoinIcon,
        settings.realVideoPrice.toInt(), settings.realVoicePrice.toInt(), updateTime
    )
}

fun openGrowLevelRule(router: Router) {
    val host = AppHosts.contentHost
    val url = (if (!host.endsWith("/")) "$host/" else host) +
            "text/grow_level_rule?sid=" + LoginManager.sessionId
    router.openUrlWithDefaults("web", mapOf("url" to url, "debug" to false))
}

// Converts a result into the state object stored by a coroutine continuation.
fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? {
    val exception = exceptionOrNull()
    return if (exception == null) {
        val value = getOrNull()
        if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
    } else {
        CompletedExceptionally(exception)
    }
}

fun hasPermissions(context: Context, permissions: List<String>): Boolean {
    if (DebugConfig.isDebug) {
        Log.d("PERMISSION", "$permissions")
    }
    for (permission in permissions) {
        val result = ContextCompat.checkSelfPermission(context, permission)
        if (DebugConfig.isDebug) {
            Log.d("PERMISSION", "permission -> $permission -> is get ? -> ${result == PackageManager.PERMISSION_GRANTED}")
        }
        if (result != PackageManager.PERMISSION_GRANTED) return false
    }
    return true
}

// Writes the message to logcat line by line, splitting lines longer than 4000 chars.
fun androidLog(level: Int, message: String, t: Throwable?) {
    val logLevel = if (level == 5) Log.WARN else Log.DEBUG
    var logMessage = message
    if (t != null) {
        logMessage = logMessage + "\n" + Log.getStackTraceString(t)
    }
    val length = logMessage.length
    var i = 0
    while (i < length) {
        var newline = logMessage.indexOf('\n', i)
        if (newline == -1) {
            newline = length
        }
        do {
            val end = minOf(newline, i + 4000)
            Log.println(logLevel, "OkHttp", logMessage.substring(i, end))
            i = end
        } while (i < newline)
        i++
    }
}

fun parseColorOrDefault(color: String?, defaultColor: String = ""): Int {
    if (color.isNullOrEmpty()) return Color.parseColor(defaultColor)
    return try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.parseColor(defaultColor)
    }
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

// Encodes a millisecond count as a duration raw value (lowest bit marks milliseconds).
fun durationOfMillis(normalMillis: Long): Duration = Duration((normalMillis shl 1) + 1L)

// Index of the segment that holds the byte at pos.
fun SegmentedByteString.segment(pos: Int): Int {
    val i = directory.binarySearch(pos + 1, 0, segments.size)
    return if (i >= 0) i else i.inv()
}

fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

fun isUnderLevelLimit(primary: Boolean): Boolean {
    val limit = if (primary) {
        AppConfigHolder.paramConf?.primaryLevelLimit ?: 30
    } else {
        AppConfigHolder.paramConf?.secondaryLevelLimit ?: 50
    }
    return LoginManager.userLevel < limit && LoginManager.vipLevel <= 0
}

fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

fun <T> setOf(element: T): Set<T> = Collections.singleton(element)

fun describeCode(code: Int): String {
    return when (code) {
        17 -> ""
        18 -> ""
        19 -> ""
        20 -> ""
        21 -> ""
        22 -> ""
        23 -> ""
        24 -> ""
        25 -> ""
        32 -> ""
        33 -> ""
        34 -> ""
        35 -> ""
        36 -> ""
        37 -> ""
        38 -> ""
        39 -> ""
        40 -> ""
        41 -> ""
        48 -> ""
        49 -> ""
        50 -> ""
        else -> ""
    }
}

// Initial hash map capacity that holds expectedSize entries at load factor 0.75.
fun mapCapacity(expectedSize: Int): Int {
    return when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < 1 shl 30 -> (expectedSize / 0.75F + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}

// Maps value linearly from [fromMin, fromMax] to [toMin, toMax].
fun mapRange(value: Double, fromMin: Double, fromMax: Double, toMin: Double, toMax: Double): Double {
    return (toMax - toMin) * ((value - fromMin) / (fromMax - fromMin)) + toMin
}

fun reverseBytes(value: Int): Int {
    return ((value and 0xff) shl 24) or
            ((value and 0xffffff.inv()) ushr 24) or
            ((value and 0xff0000) ushr 8) or
            ((value and 0xff00) shl 8)
}

fun reverseBytes(value: Long): Long {
    return ((value and 0xffL) shl 56) or
            ((value and 0xffffffffffffffL.inv()) ushr 56) or
            ((value and 0xff000000000000L) ushr 40) or
            ((value and 0xff0000000000L) ushr 24) or
            ((value and 0xff00000000L) ushr 8) or
            ((value and 0xff000000L) shl 8) or
            ((value and 0xff0000L) shl 24) or
            ((value and 0xff00L) shl 40)
}

// Splits a color int into its red, green and blue components.
fun colorToRgb(color: Int): IntArray {
    return intArrayOf((color shr 16) and 0xff, (color shr 8) and 0xff, color and 0xff)
}
