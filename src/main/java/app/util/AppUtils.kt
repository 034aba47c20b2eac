package app.util

import android.net.Uri
import android.util.Log
import app.alert.helper.PollBlock
import app.alert.request.TimedRequest
import app.login.SessionUtils
import app.chat.session.fetchWithRetry
import app.chat.session.openClass
import app.chat.session.openRoute
import app.chat.session.openUrl
import app.chat.session.parseQueryParams
import app.chat.session.request
import app.chat.session.startCsChat
import app.layout.Chat2MsgListUI
import app.layout.PartyRouteBlock
import app.layout.PersonalVideoEditFallbackBlock
import app.layout.PersonalVideoEditNavBlock
import app.layout.PreferenceStore
import app.layout.RoutePathDecoder
import app.layout.UserRouteBlock
import app.net.ApiResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.router.Router2
import app.task.TaskHandle
import app.task.TaskScope
import app.widget.LoadingDialog
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.TimeoutCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.disposeOnCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.unboxState
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.db.table.TUser
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

object AppUtils {
    fun <T> launchIn(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return scope.async(context, start, block)
    }

    fun toEntityUser(user: TUser): EUser {
        return EUser(
            user.userId,
            user.nickname,
            user.comment,
            user.avatarUrl,
            user.sex,
            user.age,
            user.videoBgUrl,
            user.isVip,
            user.isOnline,
            user.isFriend,
            user.isNameAuth,
            user.isHumanAuth,
            user.isMobileAuth,
            user.isBusy,
            user.hasCoin,
            user.videoPrice,
            user.voicePrice,
            user.updateTime
        )
    }

    fun isVideoCall(message: EMessage): Boolean {
        requireValidCallMessage(message)
        return message.content.call.isVideo
    }

    // Up to four attempts, waiting five seconds after each one that brings no value.
    suspend fun pollPending(list: List<String>) {
        if (list.isEmpty()) return
        val value = list.joinToString(",")
        for (i in 0..3) {
            if (fetchWithRetry(PollBlock(value)).valueOrNull() != null) return
            delay(5000L)
        }
    }

    suspend fun logRouterInit(message: String?) {
        Log.d("INIT/ROUTER", null)
    }

    fun launchOn(
        scope: TaskScope,
        context: CoroutineContext = scope.coroutineContext,
        job: Job = createCompletableJob(),
        timeout: Long = 0L,
        block: suspend CoroutineScope.() -> Unit
    ): TaskHandle {
        return scope.launchTask(context, job, timeout, block)
    }

    fun equalsIgnoreCaseChar(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        if (c1 == c2) return true
        if (!ignoreCase) return false
        val uc1 = Character.toUpperCase(c1)
        val uc2 = Character.toUpperCase(c2)
        return if (uc1 == uc2) true else Character.toLowerCase(uc1) == Character.toLowerCase(uc2)
    }

    fun isBlankChar(c: Char): Boolean {
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    // Arms the timeout on the coroutine, then runs the block in place and unwraps its completion state.
    fun <U, T : U> runSuspendBlock(coroutine: TimeoutCoroutine<U, in T>, block: suspend CoroutineScope.() -> T): Any? {
        val delay = getOrEmptyDispatcher(coroutine.uCont.context)
        val handle = delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
        coroutine.disposeOnCompletion(handle)
        coroutine.initParentJob()
        val result: Any?
        try {
            result = block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            result = CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            val cause = state.cause
            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
            if (result is CompletedExceptionally) throw result.cause
            return result
        }
        return state.unboxState()
    }

    fun logWarning(message: String, e: Throwable): Int {
        return Log.w("greenDAO", message, e)
    }

    suspend fun routeUri(str: String?, router: Router2, activity: MainActivity?) {
        if (str == null || str.length == 0) return
        if (activity == null) return
        try {
            if (str.startsWith("https://")) {
                openUrl(
                    router, "web", mapOfPairs(
                        "url" to str.replace("[sid]", checkNotNull(SessionUtils.getSid())),
                        "debug" to false
                    )
                )
            } else if (str.startsWith("harden://")) {
                val uri = Ref.ObjectRef<Uri>()
                uri.element = Uri.parse(str)
                val dispatcher = Dispatchers.Default
                val decoder = RoutePathDecoder(uri)
                val run = runInContext<String?>(dispatcher, decoder)
                val queryParameter = uri.element.getQueryParameter("params") ?: ""
                val auth: PersonalVideoEditNavBlock
                val str2: String = run!!
                when (str2) {
                    "sessionParty" -> {
                        checkAuthAndRun(
                            activity,
                            34,
                            block = Chat2MsgListUI(
                                queryParameter,
                                router,
                                activity
                            )
                        )
                        return
                    }

                    "user" -> {
                        checkAuthAndRun(
                            activity, 39, block = UserRouteBlock(
                                queryParameter, router
                            )
                        )
                        return
                    }

                    "voiceMatch" -> {
                        promptIfEligible(router, activity)
                        return
                    }

                    "videoMatch" -> {
                        checkRealNameAndShow(router, activity)
                        return
                    }

                    "personalVideoEdit" -> {
                        auth = PersonalVideoEditNavBlock(router)
                        checkAuthAndRun(
                            activity,
                            51,
                            block = auth
                        )
                        return
                    }

                    else -> {
                        openRoute(router, str2, router.buildArgs(str2, parseQueryParams(queryParameter)))
                    }
                }
            } else if (str.startsWith("party?")) {
                checkAuthAndRun(
                    activity, 34, block = PartyRouteBlock(
                        str, router, activity
                    )
                )
            } else if (str == "voiceMatch") {
                promptIfEligible(router, activity)
            } else if (str == "videoMatch") {
                checkRealNameAndShow(router, activity)
            } else if (str == "personalVideoEdit") {
                checkAuthAndRun(
                    activity,
                    51,
                    block = PersonalVideoEditFallbackBlock(router)
                )
            } else if (str == "sessionCS") {
                startCsChat(router, activity.routerViewModel, SessionUtils.getSid())
            } else if (str == "pop") {
                val current = router.current
                if (current != null) {
                    openClass(router, current.javaClass)
                }
            } else {
                openRoute(router, str)
            }
        } catch (e: Exception) {
            openRoute(router, "page404")
        }
    }

    suspend fun requestWithTimeout(router: Router2, timeout: Long): ApiResult<Any> {
        LoadingDialog.show(router)
        val fetchWithRetry = fetchWithRetry(
            TimedRequest(timeout)
        )
        if (fetchWithRetry is ApiError) {
            val failure = fetchWithRetry.failure
            LoadingDialog.dismiss(router)
            showFailureDefault(failure, false, 1)
        }
        if (fetchWithRetry is ApiSuccess) {
            LoadingDialog.dismiss(router)
            showToastResource(R.string.empty_string, false, 2)
        }
        return fetchWithRetry
    }

    fun floorLog2(value: Int): Int {
        return 31 - Integer.numberOfLeadingZeros(value)
    }

    fun startAsync(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(context, start, block)
    }

    suspend fun confirmPrivacy(router: Router2): Boolean {
        if ((request(router, "privacyConfirm") as Boolean?) == true) {
            PreferenceStore.editor().putBoolean("privacy_show", true)
            return true
        }
        return false
    }
}
