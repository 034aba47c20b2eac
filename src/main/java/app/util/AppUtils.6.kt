// Reaches internal coroutine and Result types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.util.Log
import com.talnomex.android.surface.home.mailbox.MailboxPage
import app.home2.HomeFragment
import app.home.recommend.MakeFriendPage
import app.destiny.model.DestinyFragment
import app.feed.model.FeedsPage
import app.home.mine.MinePage
import app.home.mine.PhoneAuthFragment
import app.home.mine.AuthenticationPage
import app.home.mine.EditProfilePage
import app.home.mine.LayoutPageFragment
import app.account.ui.SignInFragment
import app.account.ui.AgreementFragment
import app.account.ui.LoginFragment
import app.conversation.ConversationPage
import app.conversation.ConversationPage2
import app.feed.model.ViewCacheFragment
import app.mailbox.coroutine.MailboxFragment
import app.mailbox.coroutine.MailboxNoticeFragment
import app.vip.ui.VipFragment
import app.mine.detail.MineDetailPage
import app.detail.album.UserDetailPage
import app.data.remote.RemoteApi
import base.ui.route.ParamScreenBuilder
import base.ui.route.Route
import base.ui.route.ScreenBuilder
import base.ui.route.ScreenFactory
import base.ui.route.ScreenProvider
import base.data.result.ApiResult
import base.core.schedule.Scheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as stdCreate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import pb.User
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.UserInfo

fun EUser.toPbUserInfo(): User.UserInfo {
    val builder = User.UserInfo.newBuilder()
    builder.userId = userId
    builder.nickname = nickname
    // Protobuf builder setters throw on null, so nullable fields are sent as empty strings.
    builder.comment = comment.orEmpty()
    builder.avatarUrl = avatarUrl
    builder.sex = sex.value
    builder.age = age
    builder.videoBackgroundUrl = videoBackgroundUrl.orEmpty()
    builder.isVip = isVip
    builder.online = isOnline
    builder.isFriend = isFriend
    builder.isNameAuth = isNameAuth
    builder.isHumanAuth = isHumanAuth
    builder.isMobileAuth = isMobileAuth
    builder.showCoinIcon = showCoinIcon
    builder.isCalling = isCalling

    val settings = User.UserSettings.newBuilder()
    settings.realVideoPrice = videoPrice
    settings.realVoicePrice = voicePrice
    // Only the two price fields are set; mergeSettings combines them with any settings already on
    // the builder.
    builder.mergeSettings(settings.build())
    return builder.build()
}

/**
 * Reads a long system property, falling back to [defaultValue] when it is not set.
 */
fun systemProp(
    propertyName: String, defaultValue: Long, minValue: Long = 1L, maxValue: Long = Long.MAX_VALUE
): Long {
    // An unset property returns defaultValue without a range check; a non-numeric or out-of-range
    // value throws IllegalStateException rather than falling back.
    val value = kotlinx.coroutines.internal.systemProp(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * The range is checked on the Long value before toInt, and both bounds come from Ints, so the
 * conversion never truncates.
 */
fun systemProp(
    propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE
): Int = systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

/**
 * Inclusive range: 151 entries, "100cm" to "250cm".
 */
fun heightOptions(): Array<String> =
    (100..250).map { "${it}cm" }.toTypedArray()

/**
 * 在局部作用域内构建连续，不需要定义Continuation
 */
suspend fun <R> scopedCoroutine(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        // The caller's continuation is the completion, so the block's result resumes the caller;
        // the block runs in a ScopeCoroutine sharing the caller's context.
        invokeSafely(coroutine, coroutine, block)
    }

/**
 * 系统中已有的Screen和Route集合
 */
fun getGlobalRoute(): Array<Pair<String, ScreenFactory<*>>> = arrayOf(
    Pair("homeA", ScreenBuilder(HomeFragment::class.java, true, false, Route.DEFAULT_TRANSITION).children(
        Pair("makefriend", ScreenProvider(ScreenBuilder(MakeFriendPage::class.java, false, true, Route.DEFAULT_TRANSITION))),
        Pair("destiny", ScreenProvider(ScreenBuilder(DestinyFragment::class.java, false, true, Route.DEFAULT_TRANSITION))),
        Pair("feeds", ScreenProvider(ScreenBuilder(FeedsPage::class.java, false, true, Route.DEFAULT_TRANSITION))),
        Pair("mailbox", ScreenProvider(ScreenBuilder(MailboxPage::class.java, false, true, Route.DEFAULT_TRANSITION))),
        Pair("mine", ScreenProvider(ScreenBuilder(MinePage::class.java, false, true, Route.DEFAULT_TRANSITION)))
    )),
    Pair("registerA", ScreenProvider(ScreenBuilder(SignInFragment::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("mobileLoginA",
        ScreenProvider(ScreenBuilder(AgreementFragment::class.java, true, false, Route.FADE_TRANSITION)
            .apply { arg("sex", Int::class.javaObjectType) })),
    Pair("bindmobileA", ScreenProvider(ScreenBuilder(PhoneAuthFragment::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("authentication", ScreenProvider(ScreenBuilder(AuthenticationPage::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("profileA", ScreenProvider(ScreenBuilder(EditProfilePage::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("session2A", ScreenProvider(ScreenBuilder(ConversationPage2::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("newFeedA", ScreenProvider(ScreenBuilder(ViewCacheFragment::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("feedbackA", ScreenProvider(ScreenBuilder(LayoutPageFragment::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("reportA", ScreenProvider(ScreenBuilder(MailboxNoticeFragment::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("sessionCSA", ScreenProvider(ScreenBuilder(ConversationPage::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("chargeVipA",
        ParamScreenBuilder(VipFragment::class.java, true, false, null).apply {
            arg("style", String::class.java)
            arg("reason", String::class.java)
        }.build()),
    Pair("myUserPageA", ScreenProvider(ScreenBuilder(MineDetailPage::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("userA",
        ScreenProvider(ScreenBuilder(UserDetailPage::class.java, true, false, Route.FADE_TRANSITION)
            .apply { arg("userInfo", UserInfo::class.java) })),
    Pair("selectSexA", ParamScreenBuilder(LoginFragment::class.java, true, false, null).build()),
    Pair("callRecordA", ScreenProvider(ScreenBuilder(MailboxFragment::class.java, true, false, Route.FADE_TRANSITION)))
)

/**
 * Accepts these five methods in addition to those allowsRequestBody allows.
 */
fun permitsRequestBody(method: String): Boolean =
    allowsRequestBody(method) || method == "OPTIONS" || method == "DELETE" || method == "PROPFIND" ||
            method == "MKCOL" || method == "LOCK"

fun createJob(parent: Job? = null): CompletableJob = Job(parent)

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R, completion: Continuation<T>
): Continuation<Unit> = this.stdCreate(receiver, completion)

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var error = exception
    try {
        val handler = context[CoroutineExceptionHandler]
        // A handler in the context takes over fully; the fallback runs only when there is none or
        // it throws.
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (handlerError: Throwable) {
        // Compared by identity: if the handler rethrows the same exception, it is passed on
        // unwrapped.
        if (exception !== handlerError) {
            // The handler's own failure becomes the cause, and the original exception is attached
            // to the wrapper so neither is lost.
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
            addSuppressedException(wrapped, exception)
            error = wrapped
        }
        handleCoroutineExceptionImpl(context, error)
        return
    }
    handleCoroutineExceptionImpl(context, error)
}

/**
 * Holds one element directly and switches to a list once a second one is added.
 */
@Suppress("UNCHECKED_CAST")
fun inlineListPlus(holder: Any?, element: Any?): Any? = when (holder) {
    // The caller must keep the returned value: an empty holder becomes the element itself, and the
    // first add after that returns a new list.
    null -> element
    is ArrayList<*> -> {
        (holder as ArrayList<Any?>).add(element)
        holder
    }
    else -> {
        // Holds the existing element first, so insertion order is kept.
        val list = ArrayList<Any?>(4)
        list.add(holder)
        list.add(element)
        list
    }
}

/**
 * A SupervisorJob keeps one failing child from cancelling the others; all children run on the main
 * thread.
 */
fun createMainScope(): CoroutineScope = ContextScope(createSupervisorJob() + Dispatchers.Main)

/**
 * Returns the boxed failure itself, not a Result; throwOnFailure recognises it.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Only the space character is replaced, not tabs or other whitespace; "a b c" becomes "a_b_c", and
 * null is returned as null.
 */
fun replaceSpaces(text: String?): String? =
    if (text != null && text.contains(" ")) text.replace(" ", "_") else text

/**
 * true selects the video price, false the voice price.
 */
fun EUser.price(video: Boolean): Int = if (video) videoPrice else voicePrice

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun createSupervisorJob(parent: Job? = null): CompletableJob = SupervisorJob(parent)

fun logDaoDebug(message: String): Int = Log.d("greenDAO", message)

/**
 * Returns the first matching position, or -1 when absent or the array is empty.
 */
fun ByteArray.indexOf(element: Byte): Int {
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

/**
 * Pairs are put in order, so a repeated key keeps the last value.
 */
fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for (pair in pairs) {
        put(pair.first, pair.second)
    }
}

/**
 * Only a Result.Failure throws; any other value, including null, passes.
 */
fun throwOnFailure(result: Any?) {
    if (result is Result.Failure) {
        throw result.exception
    }
}

/**
 * With the default delay of 0 the action is scheduled with no wait.
 */
fun scheduleAction(scheduler: Scheduler, delay: Long = 0L, action: () -> Unit) =
    scheduler.schedule(delay, action)

suspend fun <T> requestResult(block: suspend () -> T): ApiResult<T> = scopedCoroutine {
    // CancellationException is an Exception, so cancellation is also returned as Failure; Errors
    // propagate.
    try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}

/**
 * Null is matched by identity with null, other values by equals; returns the first match or -1.
 */
fun <T> Array<out T>.indexOf(element: T): Int {
    if (element == null) {
        for (index in indices) {
            if (this[index] == null) {
                return index
            }
        }
    } else {
        for (index in indices) {
            if (element == this[index]) {
                return index
            }
        }
    }
    return -1
}

fun callApi(api: RemoteApi, key: String, id: Long, extra: String, page: Int = 0) =
    api.load(key, id, extra, page)

fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

fun <T> scheduleTargetAction(scheduler: Scheduler, target: T, delay: Long = 0L, action: (T) -> Unit) =
    scheduler.scheduleFor(target, delay, action)
