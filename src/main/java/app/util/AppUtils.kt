// Reaches internal coroutine and Result types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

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
import app.net.data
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
import kotlinx.coroutines.delay
import app.util.AppUtils.addSuppressed
import app.util.AppUtils.allowsRequestBody
import app.util.AppUtils.invokeSafely
import app.util.AppUtils.sendUser
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.im.db.table.TUser
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.fragment.app.Fragment
import app.alert.AlertParamsMapper
import app.alert.commonAlertBlock
import app.chat.session.fetchWithRetryDefaults
import app.chat.session.requestWithDefaults
import app.chat.session.withClientQuery
import app.layout.GlideRequests
import app.layout.TermsSpan
import app.layout.openAgreementPage
import app.user.session.sid
import app.widget.job.dialog.BlockUserDialog
import app.widget.job.dialog.BlockUserJob
import app.widget.job.dialog.ConfirmDialog
import app.widget.job.dialog.UnblockUserJob
import app.layout.UserPrefs
import app.config.AppConfig2 as AppConfig
import com.bumptech.glide.Glide
import com.talnomex.android.features.alert.CommonAlertInfo
import java.util.Collections
import pub.fury.platform.conf.PaymentInfo
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.common.time.DateUtils
import app.home.ShowToastBlock
import app.home.SubmitTeenagerPasswordBlock
import app.login.LoginManager
import kotlinx.coroutines.GlobalScope
import pb.Session
import pub.fury.im.features.user.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.app.Activity
import android.content.res.ColorStateList
import android.webkit.JsPromptResult
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import app.chat.domain.UseCaseExecutor
import app.chat.model.ChatSource
import app.chat.session.currentUserId
import app.chat.session.openUrlWithDefaults
import app.chat.ui.Chat2SessionPage
import app.chat.usecase.GetChat
import app.home.RealAuthType
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.session.party.PartyOpenRequest
import app.session.party.PartyViewModel
import com.blankj.utilcode.util.Utils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.talnomex.android.features.me.TitanProfileResp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.Socket
import pub.fury.im.common.error.CancelFailure
import pub.fury.lib.meta.Failure
import app.config.AppConfig2
import pub.fury.platform.json.JsonCodec
import pub.fury.platform.router.JSBridge
import pub.fury.platform.ui.webview.JSResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.alert.helper.PopUpsRequest
import pub.fury.im.model.type.ChatType
import pub.fury.im.model.type.MessageType
import pub.fury.im.model.type.SendState
import pub.fury.im.db.entity.SendStateInfo
import com.talnomex.android.features.alert.helper.PopUpsRespModal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import pub.fury.im.domain.entity.EChat
import java.io.Closeable
import java.lang.Math.floorMod
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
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
import app.user.detail.UserPage
import app.data.remote.RemoteApi
import base.ui.route.ParamScreenBuilder
import base.ui.route.Route
import base.ui.route.ScreenBuilder
import base.ui.route.ScreenFactory
import base.ui.route.ScreenProvider
import base.core.schedule.Scheduler
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as stdCreate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.handleCoroutineExceptionImpl
import pb.User
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.home.ConfigRepository
import app.layout.OdinLayoutConfig
import com.talnomex.android.features.kid.TeenagerEnabledFailure
import app.config.AppConfig2 as AppEnv
import app.di.ServiceLocator
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedContinuation
import kotlinx.coroutines.hexAddress
import okhttp3.internal.and
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.InputStreamSource
import okio.SocketAsyncTimeout
import okio.Source
import org.json.JSONObject
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.db.table.TMessage
import pub.fury.platform.router.ui.RouterActivity
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import app.chat.session.failureResult
import app.data.DeviceUtils
import app.data.user.UserViewModel
import app.config.AppConfig2 as LogConfig
import app.payment.charge.PayScene
import app.payment.charge.showChargeDialog
import com.blankj.utilcode.util.ActivityUtils
import com.squareup.okhttp.HttpUrl
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.DefaultConstraint
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okio.internal.HEX_DIGIT_CHARS
import pub.fury.im.common.error.UnknownFailure
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.internal.IMPLEMENTATIONS
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlin.time.toDurationUnit
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.chat.session.contentSummary
import app.chat.session.openWithHandlerDefaults
import app.config.AppConfigHolder
import app.config.AppHosts
import app.config.AppConfig2 as DebugConfig
import app.gallery.GalleryHandler
import app.gallery.GallerySelection
import pub.fury.im.model.type.Gender
import app.router.Router2 as Router
import com.blankj.utilcode.util.ToastUtils
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.SideApply
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.ensureActive
import okio.SegmentedByteString
import pub.fury.im.common.error.PbParseFailure
import pub.fury.im.common.error.TimeoutFailure
import pub.fury.platform.conf.ParamConf
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellationException

object AppUtils {
    /**
     * Returns the Deferred that scope.async creates, so the block becomes a child of the scope's
     * job and its value is read later with await; cancelling the scope cancels the block too.
     */
    fun <T> launchIn(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return scope.async(context, start, block)
    }

    /**
     * Copies the eighteen database columns into EUser's constructor by position, so the argument
     * order here must follow that constructor exactly. toDbUser further down is the reverse
     * mapping and uses named arguments instead.
     */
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

    /**
     * requireValidCallMessage checks only the message type and throws IllegalArgumentException for
     * anything but a call, before the call payload is read.
     */
    fun isVideoCall(message: EMessage): Boolean {
        requireValidCallMessage(message)
        return message.content.call.isVideo
    }

    // Up to four attempts, waiting five seconds after each one that brings no value.
    @JvmStatic
    suspend fun pollPending(list: List<String>) {
        // An empty list sends no request at all.
        if (list.isEmpty()) return
        // The items go out as one comma-joined value, for example the list [a, b] is sent as
        // "a,b".
        val value = list.joinToString(",")
        // With 0..3 a list that never yields a value waits four times five seconds, about twenty
        // seconds in total, because the delay also follows the last failed attempt.
        for (i in 0..3) {
            // Any non-null value ends polling at once; an error result or a null value falls
            // through to the delay.
            if (fetchWithRetry(PollBlock(value)).valueOrNull() != null) return
            delay(5000L)
        }
    }

    /**
     * toString is called on the nullable message, so a null message is logged as the text null
     * rather than throwing.
     */
    suspend fun logRouterInit(message: String?) {
        Log.d("INIT/ROUTER", message.toString())
    }

    /**
     * Hands every argument to TaskScope.launchTask unchanged; by default the context is the
     * scope's own, the job is a fresh createJob() with no parent, and the timeout is 0.
     */
    fun launchOn(
        scope: TaskScope,
        context: CoroutineContext = scope.coroutineContext,
        job: Job = createJob(),
        timeout: Long = 0L,
        block: suspend CoroutineScope.() -> Unit
    ): TaskHandle {
        return scope.launchTask(context, job, timeout, block)
    }

    /**
     * Compares the upper-case forms first and then the lower-case forms of those, because
     * upper-casing alone does not bring every Unicode case pair to the same char.
     */
    fun equalsIgnoreCaseChar(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        // Identical chars match even when ignoreCase is false.
        if (c1 == c2) return true
        if (!ignoreCase) return false
        val uc1 = Character.toUpperCase(c1)
        val uc2 = Character.toUpperCase(c2)
        return if (uc1 == uc2) true else Character.toLowerCase(uc1) == Character.toLowerCase(uc2)
    }

    /**
     * A char counts as blank if either Java test accepts it; isSpaceChar adds Unicode space
     * separators such as the no-break space, which isWhitespace rejects.
     */
    fun isBlankChar(c: Char): Boolean {
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    // Arms the timeout on the coroutine, then runs the block in place and unwraps its completion state.
    @OptIn(InternalCoroutinesApi::class)
    fun <U, T : U> runSuspendBlock(coroutine: TimeoutCoroutine<U, in T>, block: suspend CoroutineScope.() -> T): Any? {
        // The Delay is taken from the caller's continuation context, falling back to the default
        // delay when the dispatcher is not a Delay, so the timer follows that dispatcher's clock.
        val delay = coroutine.uCont.context.delay
        // After coroutine.time milliseconds the coroutine itself runs as the Runnable, which in
        // kotlinx cancels it with a TimeoutCancellationException that names this coroutine.
        val handle = delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
        // Disposing the timer handle when the coroutine completes stops a block that ended early
        // from being cancelled afterwards.
        coroutine.disposeOnCompletion(handle)
        // The coroutine attached itself to its parent job when it was built (kotlinx.coroutines 1.6).
        var result: Any?
        try {
            // Starts the block on the current thread without dispatch; it either returns a value,
            // returns COROUTINE_SUSPENDED, or throws, and a throw is turned into a
            // CompletedExceptionally state.
            result = block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            result = CompletedExceptionally(e)
        }
        // A suspended block will finish later through the coroutine's own resumeWith, so the
        // caller suspends as well.
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // makeCompletingOnce records the result; it reports COMPLETING_WAITING_CHILDREN while
        // children launched inside the block are still running, and the caller then suspends until
        // they end.
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // A failure is rethrown unless it is this coroutine's own timeout; a timeout raised by
            // a nested withTimeout belongs to another coroutine and so propagates unchanged.
            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
            // For its own timeout the block's direct result wins: its exception if it threw, else
            // the value it returned before the cancellation was recorded.
            if (result is CompletedExceptionally) throw result.cause
            return result
        }
        // unboxState strips the box kotlinx puts around some stored values, so the caller gets the
        // plain result.
        return state.unboxState()
    }

    /**
     * Returns Log.w's result, the number of bytes written, under the fixed greenDAO tag.
     */
    fun logWarning(message: String, e: Throwable): Int {
        return Log.w("greenDAO", message, e)
    }

    @JvmStatic
    suspend fun routeUri(str: String?, router: Router2, activity: MainActivity?) {
        if (str == null || str.length == 0) return
        if (activity == null) return
        // Any exception from the branches below, including a null sid in the https branch or a
        // null decoded name, ends in the page404 route instead of reaching the caller.
        try {
            // Web links open the web route; every [sid] placeholder in the URL is replaced by the
            // current sid, and checkNotNull throws when there is none, which leads to page404.
            if (str.startsWith("https://")) {
                openUrl(
                    router, "web", mapOfPairs(
                        "url" to str.replace("[sid]", checkNotNull(SessionUtils.getSid())),
                        "debug" to false
                    )
                )
            } else if (str.startsWith("harden://")) {
                // The parsed Uri is held in a Ref so that RoutePathDecoder receives the same
                // holder this method reads the query from afterwards.
                val uri = Ref.ObjectRef<Uri>()
                uri.element = Uri.parse(str)
                val dispatcher = Dispatchers.Default
                val decoder = RoutePathDecoder(uri, null)
                // runInContext switches to Dispatchers.Default, runs the decoder there with the
                // current scope and continuation, and suspends until it returns the route name.
                val run = runInContext<String?>(dispatcher, decoder)
                // Without a params query parameter the branches below get an empty parameter
                // string rather than null.
                val queryParameter = uri.element.getQueryParameter("params") ?: ""
                val auth: PersonalVideoEditNavBlock
                // The decoded name must be non-null; a null throws here and falls into the page404
                // handler.
                val str2: String = run!!
                // Three of the named branches pass through the auth gate with a function code
                // first, voiceMatch and videoMatch use their own checks, and any other name opens
                // as a route with arguments built from the params query.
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
                        // checkAuthAndRun only launches the gated block in the activity's
                        // lifecycleScope, so routeUri returns before that block runs and cannot
                        // see its outcome.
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
                        auth = PersonalVideoEditNavBlock(router, null)
                        checkAuthAndRun(
                            activity,
                            51,
                            block = auth
                        )
                        return
                    }

                    else -> {
                        // buildArgs turns the parsed params into arguments for the route named
                        // str2; this is the one branch of the when that does not return at once,
                        // though nothing follows it.
                        openRoute(router, str2, router.buildArgs(str2, parseQueryParams(queryParameter)))
                    }
                }
            } else if (str.startsWith("party?")) {
                // party links pass the whole string, not a parsed query, on to PartyRouteBlock
                // behind the same function code 34 the sessionParty branch uses.
                checkAuthAndRun(
                    activity, 34, block = PartyRouteBlock(
                        str, router, activity
                    )
                )
            } else if (str == "voiceMatch") {
                // The plain names from here on mirror the harden branches for links given without
                // a scheme; personalVideoEdit uses PersonalVideoEditFallbackBlock here instead of
                // the navigation block.
                promptIfEligible(router, activity)
            } else if (str == "videoMatch") {
                checkRealNameAndShow(router, activity)
            } else if (str == "personalVideoEdit") {
                checkAuthAndRun(
                    activity,
                    51,
                    block = PersonalVideoEditFallbackBlock(router, null)
                )
            } else if (str == "sessionCS") {
                // Opens the customer-service chat with the activity's router view model; unlike
                // the https branch, a null sid is passed on as it is.
                startCsChat(router, activity.routerViewModel, SessionUtils.getSid())
            } else if (str == "pop") {
                // pop closes the top route when there is one; with nothing open it does nothing.
                val current = router.current
                if (current != null) {
                    router.close(current)
                }
            } else {
                // Every other string is taken as a route name exactly as given.
                openRoute(router, str)
            }
        } catch (e: Exception) {
            // A failure thrown by any openRoute call above also lands here, so an unknown route
            // name ends on page404 as well.
            openRoute(router, "page404")
        }
    }

    /**
     * Shows the loading dialog before the request and dismisses it on either a success or an
     * error; the error's failure goes through showFailureDefault, which stays silent for cancel,
     * parse, unknown and timeout failures.
     */
    suspend fun requestWithTimeout(router: Router2, timeout: Long): ApiResult<Any> {
        LoadingDialog.show(router)
        val fetchWithRetry = fetchWithRetry(
            TimedRequest(timeout)
        )
        if (fetchWithRetry is ApiError) {
            val failure = fetchWithRetry.failure
            LoadingDialog.dismiss(router)
            showFailureDefault(failure, false)
        }
        if (fetchWithRetry is ApiSuccess) {
            LoadingDialog.dismiss(router)
            showToastResource(R.string.empty_string, false)
        }
        // The raw result is returned either way, so callers can still branch on success or error.
        return fetchWithRetry
    }

    /**
     * Index of the highest set bit: 8 has 28 leading zeros and gives 3, 10 also gives 3, 0 gives
     * -1 and any negative value gives 31.
     */
    fun floorLog2(value: Int): Int {
        return 31 - Integer.numberOfLeadingZeros(value)
    }

    /**
     * The fire-and-forget counterpart of launchIn: the returned Job carries no value, and an
     * uncaught failure in the block goes to the scope's exception handling.
     */
    fun startAsync(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(context, start, block)
    }

    /** As above; a null context or start means the default. */
    @JvmName("startAsyncOrDefault")
    fun startAsync(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /**
     * Only an explicit true from the privacyConfirm request records the privacy flag; false or
     * null leave the preference untouched and give false, and a reply that is not a Boolean fails
     * the cast.
     */
    suspend fun confirmPrivacy(router: Router2): Boolean {
        if ((request(router, "privacyConfirm") as Boolean?) == true) {
            PreferenceStore.editor().putBoolean("privacy_show", true)
            return true
        }
        return false
    }

    // Helpers for date and text formatting, dialogs, call pricing and popup windows.
    private val DATE_FORMAT_HHMM = "HH:mm"
    /**
     * Used when the timestamp is not on the same day, so the day and month follow the time.
     */
    private val DATE_FORMAT_HHMM_DDMM = "HH:mm dd/MM"
    /**
     * Formats a timestamp in the chosen app language, or the system locale when none has been
     * chosen.
     */
    @Suppress("DEPRECATION")
    fun formatTime(
        context: Context,
        timeSecond: Long,
    ): String {
        // timeSecond is in seconds and Date expects milliseconds, so 1,700 seconds becomes
        // 1,700,000 ms.
        val date = Date(timeSecond * 1000)
        val isSameDay = DateUtils.sameDay(date)
        // A language saved under CHOOSE_LANGUAGE overrides the system locale; the stored value is
        // used as the Locale language exactly as saved.
        val localeLanguage = context.getSharedPreferences("language", 0).getString("CHOOSE_LANGUAGE", null)
        val locale =
            if (localeLanguage != null) {
                Locale(localeLanguage)
            } else {
                // Android N and later expose a locale list whose first entry is the primary
                // locale; older versions only have the deprecated single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales.get(0)
                } else {
                    context.resources.configuration.locale
                }
            }
        // SimpleDateFormat keeps mutable parsing state, so a new one is built for each call
        // instead of one being shared.
        return SimpleDateFormat(
            if (isSameDay) {
                DATE_FORMAT_HHMM
            } else {
                DATE_FORMAT_HHMM_DDMM
            },
            locale,
        ).format(date)
    }

    /**
     * 展示toast弹窗
     * @param message String
     */
    fun showToast(message: String) {
        // Runs ShowToastBlock on the main dispatcher in GlobalScope with a fresh Job, so it
        // belongs to no page's lifecycle and showToast returns without waiting.
        GlobalScope.launch(Dispatchers.Main + Job()) {
            ShowToastBlock(message)
        }
    }

    /**
     * Asks the user to contact customer service; the message fills in errorTextFor(extraCode), the
     * text of the function that needs VIP.
     */
    @JvmStatic
    suspend fun MainActivity.showConfirmDialog(
        routerV2: Router,
        extraCode: Int,
    ) {
        val confirmed =
            ConfirmDialog.showDialog(
                title = getString(R.string.customer_service_on_line),
                content = getString(R.string.csw_needs_to_be_vip, errorTextFor(extraCode)),
                showConfirm = true,
                dismissOnConfirm = true,
                dismissOnCancel = false,
                confirmStr = getString(R.string.csw_confirm),
                router = routerV2,
            )
        // Only an explicit true opens the chat; cancelling gives false and dismissing gives null,
        // which both end here.
        if (confirmed == true) {
            app.chat.session.startCsChat(routerV2, routerViewModel, LoginManager.getSid())
        }
    }

    // Pads a number to two digits; zero and negative values become "00".
    fun padTwoDigits(value: Int): String =
        if (value <= 0) {
            "00"
        } else if (value < 10) {
            "0$value"
        } else {
            // Values of ten or more are returned as they are, for example 5 gives 05, 42 gives 42
            // and 123 gives 123.
            value.toString()
        }

    /**
     * Like showToast above, the block runs detached in GlobalScope on the main dispatcher and the
     * caller does not wait for it.
     */
    fun submitTeenagerModePassword(teenagerModePwd: String) {
        GlobalScope.launch(Dispatchers.Main + Job()) {
            SubmitTeenagerPasswordBlock(teenagerModePwd)
        }
    }

    /**
     * Shows the level dialog for the required level and offers the growth-level rule page.
     */
    @JvmStatic
    suspend fun showLevelNotEnough(
        router: Router,
        level: Int,
    ) {
        // The dialog's content builder runs FuncLevelMapper for this level on the argument builder
        // the router supplies.
        val content: app.router.ArgsBuilder = { app.auth.realname.FuncLevelMapper(level).invoke(this) }
        // Only a confirmed dialog opens the rule page; cancel or a null reply ends here.
        if ((router.sureCancelDialog("levelNotEnough", content = content) as Boolean?) == true) {
            openGrowLevelRule(router)
        }
    }

    @JvmStatic
    fun buildUserInfoText(userInfo: UserInfo): String {
        // Empty names and signatures, an age of 0 and a city that is empty or "0" are dropped, and
        // the rest are joined with " | "; for example name x, age 25, no city and signature y give
        // "x | 25岁 | y".
        val labelContent =
            listOfNotNull(
                userInfo.name?.takeIf { it.isNotEmpty() },
                userInfo.age.takeIf { it != 0 }?.let { "${it}岁" },
                userInfo.city?.takeIf { it.isNotEmpty() && it != "0" },
                userInfo.signature?.takeIf { it.isNotEmpty() },
            ).joinToString(" | ")
        return labelContent
    }

    suspend fun showMoreActions(
        router: Router,
        key: String,
        targetId: Long,
        inBlacklist: Boolean = false,
        muted: Boolean = false,
    ): Int? {
        // The dialog's answer is cast to a choice code, or null when the dialog is dismissed; the
        // same code is returned to the caller.
        val type =
            router.sureCancelDialog(
                "moreAction",
                content = app.home.MoreActionBlock(muted, inBlacklist),
            ) as Int?

        when (type) {
            6 -> {
                app.user.detail.UserDetailHelper.confirmSuccess(router, key, targetId)
            }
            7 -> {
                router.handleBlacklist(inBlacklist, targetId, key)
            }
            9 -> {
                // awaitResult is awaited before returning, so the caller receives the code only
                // after that work ends.
                awaitResult(router, targetId)
            }
        }

        return type
    }

    fun EMessage.callPrice(): Int {
        // checkMessageStatus throws IllegalStateException unless this is a call message with call
        // content, so every later read of content.call is guarded.
        checkMessageStatus()
        // isFree is true when the local user is the one sendUser reports, and for a reversed call
        // sendUser is the remote side of the message.
        val isFree = this.localUser() == this.sendUser()
        val priceInDb = this.remoteCallPrice()
        // A remote or own price of zero or less is read below as the VIP flag for that side.
        val isRemoteVip = priceInDb <= 0
        val isSelfVip = this.localUser().price(isVideoCall(this)) <= 0
        val isLocalVip = this.localUser().isVip
        val call = this.content.call
        // Match calls ignore per-user prices: the config gives the price, with 50 for video and 30
        // for voice when paramConf or its field is null, and it is charged only when the local
        // user is VIP.
        if (call.source == "match") {
            checkMessageStatus()
            val callPrice =
                if (isVideoCall(this)) {
                    AppConfigHolder.paramConf?.callPriceHigh ?: 50
                } else {
                    AppConfigHolder.paramConf?.callPriceLow ?: 30
                }
            return if (localUser().isVip) callPrice else 0
        }
        // Outside match, when isFree is false the remote price applies only if the local user is
        // VIP, has no own price and the remote price is positive; when isFree is true any positive
        // remote price applies; otherwise 0. Example: isFree true, video call, remote video price
        // 20 gives 20.
        return if (!isFree && isLocalVip && isSelfVip && !isRemoteVip) {
            remoteCallPrice()
        } else if (isFree && !isRemoteVip) {
            remoteCallPrice()
        } else {
            0
        }
    }

    /**
     * Validated first, so asking for the status of a message without call content throws rather
     * than reading an unset call.
     */
    fun EMessage.callStatus(): Session.Chat2CallStatus {
        checkMessageStatus()
        val call = this.content.call
        val status = call.status
        return status
    }

    fun showPopupWindow(
        context: Context,
        anchorView: View,
        layoutId: Int,
        horizontalGravity: Int = Gravity.CENTER_HORIZONTAL,
        verticalGravity: Int = Gravity.BOTTOM,
        offsetX: Int = 0,
        offsetY: Int = 0,
        focusable: Boolean = false,
        outsideTouchable: Boolean = false,
        initView: ((View) -> Unit)? = null,
    ): PopupWindow {
        // Inflated with no parent, so the root's own layout params are dropped and the window's
        // WRAP_CONTENT sizes apply.
        val contentView = LayoutInflater.from(context).inflate(layoutId, null, false)
        // initView runs before measuring, so text or views it sets are part of the measured size
        // used for placement.
        if (initView != null) {
            initView(contentView)
        }
        val window =
            PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                focusable,
            )
        // A background drawable is set, which older Android versions need before outside touches
        // can dismiss the window.
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = outsideTouchable
        val location = IntArray(2)
        // The anchor's top-left corner in screen coordinates is the starting point for x and y.
        anchorView.getLocationOnScreen(location)
        var x = location[0]
        var y = location[1]
        // measure(0, 0) passes two UNSPECIFIED specs, so the content reports its natural size.
        contentView.measure(0, 0)
        val measuredWidth = contentView.measuredWidth
        val measuredHeight = contentView.measuredHeight
        // Place the popup beside the anchor according to the requested gravities.
        when (horizontalGravity) {
            // Centering example: anchor x 100, anchor width 200 and popup width 120 give 100 -
            // (120 - 200) / 2 = 140. LEFT puts the popup's right edge at the anchor's left edge,
            // moved left by offsetX; RIGHT starts it at the anchor's right edge plus offsetX;
            // other gravities keep the anchor's x.
            Gravity.CENTER_HORIZONTAL -> x = x - (measuredWidth - anchorView.width) / 2 + offsetX
            Gravity.LEFT -> x = x - measuredWidth - offsetX
            Gravity.RIGHT -> x = anchorView.width + x + offsetX
        }
        // TOP puts the popup wholly above the anchor, moved further up by offsetY; BOTTOM puts it
        // just below, moved down by offsetY; other gravities keep the anchor's y.
        when (verticalGravity) {
            Gravity.CENTER_VERTICAL -> y = y - (measuredHeight - anchorView.height) / 2 + offsetY
            Gravity.TOP -> y = y - measuredHeight - offsetY
            Gravity.BOTTOM -> y += anchorView.height + offsetY
        }
        // With TOP or LEFT gravity, x and y are absolute screen coordinates of the popup's
        // top-left corner.
        window.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, x, y)
        return window
    }

    @JvmStatic
    suspend fun fetchPopUps(): List<PopUpsRespModal>? {
        // fetchWithRetry wraps the PopUpsRequest call; when data is null, as the ?. chain allows,
        // the method returns null, and a reply without messages also gives null.
        val result = fetchWithRetry {
            PopUpsRequest().request()
        }
        return result.data?.messages
    }

    fun inflateClickableView(
        context: Context,
        onClick: (() -> Unit)?
    ): View {
        // The layout is inflated without a parent; even a null onClick installs a listener, which
        // also makes the view clickable.
        return LayoutInflater.from(context)
            .inflate(R.layout.chat_view_pay, null, false).apply {
                setOnClickListener {
                    onClick?.invoke()
                }
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        return when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }

    /**
     * Parsed as a Long so values beyond Int are clamped instead of failing: "3000000000" gives
     * Int.MAX_VALUE and "-5" gives 0; null, empty or non-numeric text, or a value beyond Long,
     * throws NumberFormatException and gives default.
     */
    fun parseIntOrDefault(text: String?, default: Int): Int {
        return try {
            val value = java.lang.Long.parseLong(text)
            when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < 0L -> 0
                else -> value.toInt()
            }
        } catch (e: NumberFormatException) {
            default
        }
    }

    /**
     * Null and empty both map to unknown; a blank string is kept as it is.
     */
    fun orUnknown(text: String?): String {
        if (text.isNullOrEmpty()) {
            return "unknown"
        }
        return text
    }

    /**
     * Builds the protobuf message from the entity; forNumber gives null for an enum number the
     * proto does not know and the generated setter rejects null, so chat and message types must be
     * known values.
     */
    fun EMessage.pbMessage(): Session.Chat2Message {
        return Session.Chat2Message.newBuilder()
            .setChatId(chatId)
            .setMessageId(messageId)
            .setSeq(seq)
            .setSenderId(sender.id)
            .setReceiverId(receiver.id)
            .setSendTime(sendTime)
            .setChatType(Session.Chat2Type.forNumber(chatType.value))
            .setType(Session.Chat2MessageType.forNumber(type.value))
            .setContent(content)
            .setIsHide(isHide)
            .setIsRevoke(isRevoke)
            .build()
    }

    /**
     * Looks up both users and the stored send state; when the repository has no state, a default
     * SendStateInfo supplies the local id, the isLocal flag and the state.
     */
    suspend fun loadEntityMessage(pbMessage: Session.Chat2Message): EMessage {
        val sendUser = ServiceLocator.getUserRepository().getUser(pbMessage.senderId)
        val revUser = ServiceLocator.getUserRepository().getUser(pbMessage.receiverId)
        val sendState = ServiceLocator.getMessageRepository().getSendStateInfo(
            pbMessage.chatId,
            pbMessage.messageId
        ).data ?: SendStateInfo()
        return pbMessage.pbToEntityMessage(sendState.localId, sendUser, revUser, sendState.isLocal, sendState.sendState)
    }

    fun Session.Chat2Message.pbToEntityMessage(
        localId: Long,
        sender: EUser,
        receiver: EUser,
        isLocal: Boolean,
        sendState: SendState
    ): EMessage {
        // Only an INIT state is recomputed; every other stored state is kept as passed in.
        var newState = sendState
        // A message still in INIT state that was sent by the local user counts as finished
        if (sendState == SendState.INIT) {
            // For a call whose flag1 is 1, the user to test is the other side from the current
            // user; for every other message it is the sender.
            val userId = if (type == Session.Chat2MessageType.Chat2MessageType_Call
                && content.call.flag1 == 1L) {
                if (currentUserId() == senderId) {
                    receiverId
                } else {
                    senderId
                }
            } else {
                senderId
            }
            // The state becomes FINISHED when that user is the current user's side of the message.
            // Current user 5 sends a text to 9: userId 5 equals side 5, so FINISHED. A text from 9
            // to 5: userId 9 against side 5 stays INIT. A flagged call from 5 to 9: userId 9
            // against side 5 stays INIT.
            newState = if (userId == (if (currentUserId() == senderId)
                senderId else receiverId)) {
                SendState.FINISHED
            } else {
                SendState.INIT
            }
        }

        // Arguments follow EMessage's constructor by position; chat type numbers 1 and 2 map to
        // WithUser and Group and any other number to Unknown.
        return EMessage(
            chatId,
            messageId,
            localId,
            seq,
            sender,
            receiver,
            content.toByteArray(),
            MessageType.valueOf(type.number),
            sendTime,
            newState,
            when (chatType.number) {
                1 -> ChatType.WithUser
                2 -> ChatType.Group
                else -> ChatType.Unknown
            },
            isRevoke,
            isHide,
            isLocal
        )
    }

    /**
     * A context with no Job gets a fresh one so the scope can be cancelled as a whole; an existing
     * Job is reused, so cancelling the scope cancels that job too.
     */
    @JvmStatic
    fun createScope(coroutineContext: CoroutineContext): CoroutineScope {
        return ContextScope(
            if (coroutineContext[Job] != null) {
                coroutineContext
            } else {
                coroutineContext + Job()
            }
        )
    }

    /**
     * With a parent the deferred becomes that job's child and is cancelled with it; with null it
     * stands alone.
     */
    fun <T> createCompletableDeferred(parent: Job? = null): CompletableDeferred<T> {
        return CompletableDeferredImpl(parent)
    }

    /**
     * forceSession2 opens the chat page directly; otherwise the session2 deep link is used with
     * the chat as its only argument.
     */
    fun openChatOrSession(
        router: Router2,
        chat: EChat,
        forceSession2: Boolean = false
    ) {
        if (forceSession2) {
            Chat2SessionPage.openChat(router, chat)
        } else {
            openUrlWithDefaults(router, "session2", singletonMapOf(Pair("chat", chat)))
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun resumeCancellable(cont: Continuation<Unit>, nextStep: Continuation<*>) {
        try {
            cont.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            nextStep.resumeWith(Result.failure(e))
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {
        try {
            createCoroutineUnintercepted(receiver, completion)
                .intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            completion.resumeWithException(e)
        }
    }

    /**
     * Runs the first step on the current thread; an immediate value is delivered to completion
     * here, while a suspension leaves completion to be resumed later by the coroutine itself.
     */
    fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
    ) {
        val value = try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            completion.resumeWithException(e)
            // Returning here stops completion from also receiving a value after it has already
            // received the exception.
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completion.resume(value as T)
        }
    }

    public fun <E> Channel(
        capacity: Int = RENDEZVOUS,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        onUndeliveredElement: ((E) -> Unit)? = null
    ): Channel<E> =
        when (capacity) {
            // A rendezvous channel with SUSPEND has no buffer; any other overflow policy needs one
            // slot to drop from, so it becomes an ArrayChannel of capacity 1.
            RENDEZVOUS -> {
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    RendezvousChannel(onUndeliveredElement)
                else ArrayChannel(
                    1,
                    onBufferOverflow,
                    onUndeliveredElement
                )
            }
            CONFLATED -> {
                // A conflated channel already keeps only the latest value, so any other overflow
                // policy is rejected with IllegalArgumentException.
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                ConflatedChannel(onUndeliveredElement)
            }
            // UNLIMITED ignores onBufferOverflow because the linked list never fills.
            UNLIMITED -> LinkedListChannel(onUndeliveredElement)
            // BUFFERED uses the default capacity only with SUSPEND; a dropping policy gets a
            // single-slot buffer instead.
            BUFFERED -> ArrayChannel(
                if (onBufferOverflow == BufferOverflow.SUSPEND) CHANNEL_DEFAULT_CAPACITY else 1,
                onBufferOverflow,
                onUndeliveredElement
            )
            else -> {
                // Capacity 1 with DROP_OLDEST behaves like CONFLATED and is built as one; any
                // other size, for example Channel(5), gives an ArrayChannel of that capacity.
                if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                    ConflatedChannel(onUndeliveredElement)
                else ArrayChannel(
                    capacity,
                    onBufferOverflow,
                    onUndeliveredElement
                )
            }
        }

    fun <T, R> ScopeCoroutine<in T>.invokeSafely(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {

        // Stays COROUTINE_SUSPENDED when the block suspends or when its children are still
        // completing; the caller then suspends until the ScopeCoroutine finishes.
        var result: Any? = COROUTINE_SUSPENDED
        // The coroutine attached itself to its parent job when it was built (kotlinx.coroutines 1.6).
        val value = try {
            // The ScopeCoroutine itself is the completion, so a block that suspends later finishes
            // by resuming it.
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (value !== COROUTINE_SUSPENDED) {
            val state = makeCompletingOnce(value)
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) {
                    // Failures, cancellation included, are rethrown to the caller of the scoped
                    // block.
                    throw state.cause
                }
                result = state.unboxState()
            }
        }
        return result
    }

    /**
     * Negative or too-large indices give null instead of throwing, for example index 3 on a
     * three-element array.
     */
    public inline fun <T> Array<T>.getOrNull(index: Int): T? {
        return if (index >= 0 && index <= lastIndex) get(index) else null
    }

    /**
     * Sizes 0 and 1 swap the list for an immutable empty or singleton list; larger lists come back
     * as the same instance, so later changes to a mutable source still show through.
     */
    public inline fun <T> List<T>.optimizeReadOnlyList(): List<T> {
        return when (size) {
            0 -> emptyList()
            1 -> singletonListOf(get(0))
            else -> this
        }
    }

    /**
     * Labels for ages 18 to 99 inclusive, 82 entries.
     */
    fun ageOptions(): Array<String> {
        return (18..99).map { "${it}岁" }.toTypedArray()
    }

    /**
     * Closes the resource after an exception e: a failure in close is attached to e as suppressed
     * so that e stays the exception being thrown; with no e, a close failure propagates.
     */
    public fun Closeable?.closeWithSuppressed(e: Throwable?) = when {
        this == null -> {}
        e == null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            e.addSuppressed(closeException)
        }
    }

    /**
     * Last element reached from start by step without passing end. Example start 0, end 10, step
     * 3: 10 - floorMod(1 - 0, 3) = 9. With start 10, end 0, step -3: 0 + floorMod(1 - 0, 3) = 1. A
     * step of 0 throws.
     */
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        return when {
            step > 0 -> if (start >= end) end
            else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
            step < 0 -> if (start <= end) end
            else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    @JvmStatic
    fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int {
        return if (this is Collection<*>) size else default
    }

    fun <T, K, R> LiveData<T>.combineWith(
        liveData: LiveData<K>,
        block: (T?, K?) -> R
    ): LiveData<R> {
        // Each source's change recomputes from both current values, so block sees null for a
        // source that has never been set.
        val result = MediatorLiveData<R>()
        result.addSource(this) {
            result.value = block(this.value, liveData.value)
        }
        result.addSource(liveData) {
            result.value = block(this.value, liveData.value)
        }
        return result
    }

    /**
     * True when the element sits at any index; a null element is found by equality with a null
     * slot.
     */
    fun <T> Array<T>.contains(element: T): Boolean {
        return indexOf(element) >= 0
    }

    /**
     * Validated like the other call readers, so a non-call message throws instead of giving an
     * unset room id.
     */
    fun EMessage.roomId(): Long {
        checkMessageStatus()
        return content.call.roomId
    }

    @JvmStatic
    fun EMessage.sendUser(): EUser {
        return when (type) {
            MessageType.Call -> {
                if (isReverseCall) {
                    remoteUser()
                } else {
                    sender
                }
            }
            else -> sender
        }
    }

    /**
     * The side that is not the current user; when the current user is neither side or unknown,
     * sender is returned.
     */
    fun EMessage.remoteUser(): EUser {
        return when (currentUserId()) {
            sender.id -> receiver
            else -> sender
        }
    }

    /**
     * The remote user's video or voice price, chosen by the call type.
     */
    fun EMessage.remoteCallPrice(): Int {
        checkMessageStatus()

        return remoteUser().price(isVideoCall(this))
    }

    /**
     * With a non-null parent and attach true, inflate returns the parent, not the new child view.
     */
    fun LayoutInflater.inflateAttach(layoutId: Int, parent: ViewGroup?): View = inflate(layoutId, parent, true)

    /**
     * The parent only supplies layout params; the new view is returned unattached.
     */
    fun LayoutInflater.inflateNoAttach(layoutId: Int, parent: ViewGroup?): View = inflate(layoutId, parent, false)

    suspend fun TMessage.toEntityMessage(): EMessage {
        val sender = ServiceLocator.getRepository().queryUserInfoById(senderId)
        val receiver = ServiceLocator.getRepository().queryUserInfoById(receiverId)
        // sendTime is a Date and is divided by 1000 to give seconds; chat type numbers map as in
        // pbToEntityMessage.
        val message = EMessage(chatId, messageId, primaryId, seq, sender, receiver, rawContent, MessageType.Companion.fromValue(type.value), sendTime.time / 1000, state, when (chatType.value) {
            1 -> ChatType.WithUser
            2 -> ChatType.Group
            else -> ChatType.Unknown
        }, isRevoke, isDelete, isRead)
        // extraInfo is parsed as a flat JSON object and copied into an ordered map; malformed JSON
        // makes JSONObject throw, so the whole conversion fails.
        extraInfo?.let {
            val jsonObject = JSONObject(it)
            val map = linkedMapOf<String, String>()
            jsonObject.keys().forEach { key ->
                map[key] = jsonObject.getString(key)
            }
            message.setExtras(map)
        }

        return message
    }

    /**
     * A CompletedExceptionally state becomes a failure carrying its cause; anything else is cast
     * to T unchecked and wrapped as a success.
     */
    fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
        if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

    /**
     * Named arguments map the renamed fields: videoBackgroundUrl to videoBgUrl, isCalling to
     * isBusy and showCoinIcon to hasCoin.
     */
    fun EUser.toDbUser(): TUser {
        return TUser(userId = userId, avatarUrl = avatarUrl, nickname = nickname, comment = comment, sex = sex, age = age, videoBgUrl = videoBackgroundUrl, isVip = isVip, isOnline = isOnline, isBusy = isCalling, hasCoin = showCoinIcon, isFriend = isFriend, isNameAuth = isNameAuth, isHumanAuth = isHumanAuth, isMobileAuth = isMobileAuth, videoPrice = videoPrice, voicePrice = voicePrice, updateTime = updateTime)
    }

    fun String.toCanonicalHost(): String? {
        val cfgHost = this
        // Only IPv6 literals contain a colon, so such hosts are parsed as addresses, with or
        // without the surrounding brackets.
        if (cfgHost.contains(":")) {
            val address: InetAddress? = if (cfgHost.startsWith("[") && cfgHost.endsWith("]")) {
                decodeIpv6(cfgHost, 1, cfgHost.length - 1)
            } else {
                decodeIpv6(cfgHost, 0, cfgHost.length)
            }
            // A literal that does not parse gives null.
            address ?: return null
            val byteArray = address.address
            // Sixteen bytes are printed in the shortest form; an IPv4-mapped literal comes back
            // from InetAddress.getByAddress as a four-byte address and is printed dotted further
            // down.
            if (byteArray.size == 16) {
                // find the longest run of zero groups (at least two) to print as "::"
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < byteArray.size) {
                    var currentRunOffset = i
                    while (currentRunOffset < 16 && byteArray[currentRunOffset].toInt() == 0 && byteArray[currentRunOffset + 1].toInt() == 0) {
                        currentRunOffset += 2
                    }
                    val currentRunLength = currentRunOffset - i
                    // The strict greater-than keeps the first of two equally long runs.
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = currentRunLength
                    }
                    // Skips the group that ended the run, which is non-zero and so cannot start a
                    // run itself.
                    i = currentRunOffset + 2
                }
                val result = Buffer()
                var index = 0
                while (index < byteArray.size) {
                    if (index == longestRunOffset) {
                        // 58 is the ':' byte; the run is replaced by one colon here and the next
                        // group adds the second, so 0:0:0:0:0:0:0:1 prints as ::1.
                        result.writeByte(58)
                        index += longestRunLength
                        // A run that reaches the end needs its own second colon since no group
                        // follows, so 1:0:0:0:0:0:0:0 prints as 1::.
                        if (index == 16) {
                            result.writeByte(58) }
                        continue
                    }

                    if (index > 0) result.writeByte(58)
                    // Each group is two bytes, high then low, printed in hex without leading
                    // zeros, so the bytes 0x00 0x0A give a.
                    val group = (byteArray[index] and 255).shl(8) or (byteArray[index + 1] and 255)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    index += 2
                }
                return result.readUtf8()
            }
            // InetAddress only produces 16- or 4-byte addresses, so any other size is treated as
            // impossible.
            if (byteArray.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$cfgHost'")
            }
            return address.hostAddress
        } else {
            return try {
                // Other hosts go through IDNA so non-ASCII names take their ASCII form, then are
                // lower-cased with the US locale so locale-specific case rules cannot change the
                // letters.
                val idnaHost = IDN.toASCII(cfgHost)
                val lowerCase = idnaHost.toLowerCase(Locale.US)
                // An empty result, control characters, non-ASCII, a space or any of # % / : ? @ [
                // \ ] make the host invalid and give null.
                if (lowerCase.isEmpty()) return null
                if (lowerCase.any { c -> c <= '\u001F' || c >= '\u007F' || c in " #%/:?@[\\]" }) return null
                lowerCase
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * Parses hex groups into 16 bytes, where b is the write position and compress the byte where a
     * "::" was seen; null marks an invalid literal.
     */
    fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        var i = pos
        while (i < limit) {
            // A ninth group has no room, so the literal is rejected.
            if (b == address.size) {
                return null
            }
            // A "::" reserves one zero group and marks where the zero fill goes later; a second
            // "::" is invalid.
            if (i + 2 <= limit && input.startsWith("::", i)) {
                if (compress != -1) {
                    return null
                }
                b += 2
                compress = b
                // A trailing "::" ends parsing; "::" alone leaves b at 2 and is filled to all
                // zeros below.
                if (i + 2 == limit) {
                    break
                }
                groupOffset = i + 2
            } else {
                // After the first group each one must be preceded by a single ':'; any other
                // character except '.' rejects the literal.
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            // the previous group starts an embedded IPv4 address
                            val ipv4Finished = decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)
                            if (!ipv4Finished) {
                                return null
                            }
                            // The IPv4 part fills the two bytes of the overwritten group plus two
                            // more, so b advances by one more group.
                            b += 2
                            break
                        }
                        return null
                    }
                    ++i
                }
                groupOffset = i
            }
            var groupValue = 0
            i = groupOffset
            // Reads up to the first non-hex character; one to four hex digits are allowed per
            // group, so 12345 is rejected.
            while (i < limit) {
                val hexDigit = input[i].parseHexDigit()
                if (hexDigit == -1) {
                    break
                }
                groupValue = groupValue.shl(4) + hexDigit
                ++i
            }
            val groupLength = i - groupOffset
            if (groupLength == 0 || groupLength > 4) return null
            address[b++] = (groupValue.ushr(8) and 255).toByte()
            address[b++] = (groupValue and 255).toByte()
        }
        // Fewer than 16 bytes are valid only with a "::": the groups after it move to the end and
        // the gap is zero-filled. For 1::2, b is 6 and compress 4, so bytes 4..5 move to 14..15
        // and 4..13 become zero, giving 1:0:0:0:0:0:0:2.
        if (b != address.size) {
            if (compress == -1) {
                return null
            }
            System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
            Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
        }
        // getByAddress with a byte array does no name lookup; it only wraps the bytes.
        return InetAddress.getByAddress(address)
    }

    // Reads a dotted IPv4 address into four bytes of [address], starting at [addressOffset].
    private fun decodeIpv4Suffix(input: String, pos: Int, limit: Int, address: ByteArray, addressOffset: Int): Boolean {
        var b = addressOffset
        var i = pos
        while (i < limit) {
            // Running out of room means more than four octets, or an IPv4 part placed too late in
            // the address.
            if (b == address.size) return false
            if (b != addressOffset) {
                if (input[i] != '.') return false
                i++
            }
            var octet = 0
            val octetStart = i
            while (i < limit) {
                val c = input[i]
                if (c < '0' || c > '9') break
                // leading zeros are rejected
                if (octet == 0 && octetStart != i) return false
                octet = octet * 10 + (c - '0')
                // Checked after each digit, so 256 fails at its last digit.
                if (octet > 255) return false
                i++
            }
            if (i - octetStart == 0) return false
            address[b++] = octet.toByte()
        }
        // Exactly four octets must have been read, so 1.2.3 fails here.
        return b == addressOffset + 4
    }

    /**
     * Labels 35kg to 100kg, 66 entries; getWeightText looks its defaults up by this exact text.
     */
    @JvmStatic
    fun weightOptions(): Array<String> {
        return (35..100).map { "${it}kg" }.toTypedArray()
    }

    suspend fun loginAndFetchConfig(
        activity: RouterActivity,
        authRequired: Boolean,
        onFailure: suspend (Failure) -> Unit,
        onLoggedIn: suspend () -> Unit
    ) {
        // Checks run in a fixed order and the first failure goes to onFailure and ends the method:
        // sid, teenager mode, login info, then config and layout; onLoggedIn is reached only
        // through runAuthFlow.
        val sid = LoginManager.getSid()
        val sidWrapped = if (sid.isNullOrEmpty()) {
            LoginStateFailure("sid is null or empty")
        } else null
        if (sidWrapped != null) {
            onFailure(sidWrapped)
            return
        }

        // teenager_mode defaults to false, so an unset preference lets the flow continue.
        val enableGuard = app.layout.PreferenceStore.getPreferences().getBoolean("teenager_mode", false)
        val guardFailure = if (enableGuard) {
            TeenagerEnabledFailure()
        } else null
        if (guardFailure != null) {
            onFailure(guardFailure)
            return
        }

        val loginWrapped = LoginManager.getLoginInfo()
        // asPair splits the result into its failure and value; the profile is kept for
        // runAuthFlow.
        val (loginFailure, profile) = loginWrapped.asPair()
        if (loginFailure != null) {
            onFailure(loginFailure)
            return
        }

        // The config is fetched under the login tag; an error skips layout init and is checked
        // below like any other failure, while a result type that is neither Error nor Success
        // throws RuntimeException instead of reaching onFailure.
        val configWrapped = ConfigRepository.fetchConfig(activity, "login")
        // the layout is only initialised once the config has loaded
        val initWrapped = when (configWrapped) {
            is ApiResult.Error -> configWrapped
            is ApiResult.Success -> OdinLayoutConfig.initLayout()
            else -> throw RuntimeException("unknown Result type $configWrapped")
        }
        val (initFailure, _) = initWrapped.asPair()
        if (initFailure != null) {
            onFailure(initFailure)
            return
        }

        // Debug builds log device info before the auth step; it has no effect on the flow.
        if (AppEnv.debug) {
            val trumpInfo = DeviceUtils.getTrumpInfo()
            val message = StringBuilder().append("trump -> ").append(trumpInfo).toString()
            if (message != null) {
                Log.d("CONFIG", message.toString())
            }
        }

        // authRequired is passed on as runAuthFlow's shouldDestroy argument.
        runAuthFlow(profile, authRequired, onFailure, onLoggedIn)
    }

    /**
     * DispatchedContinuation has its own description; other continuations print as their text plus
     * hex address, and if their toString throws, the class name is used instead.
     */
    fun toDebugString(continuation: Continuation<*>): String = when (continuation) {
        is DispatchedContinuation<*> -> continuation.toString()
        else -> runCatching { "$continuation@${continuation.hexAddress}" }
            .getOrElse { "${continuation.javaClass.name}@${continuation.hexAddress}" }
    }

    // Replaces the insets of [type] with a copy whose already applied sides are zero.
    fun consumeType(builder: WindowInsetsCompat.Builder, type: Int, windowInsets: WindowInsetsCompat, applied: SideApply): WindowInsetsCompat.Builder {
        // Acts only when every bit of type is in applied.all; otherwise the builder is returned
        // unchanged.
        if ((applied.all and type) == type) {
            val insets = windowInsets.getInsets(type)
            if (insets != Insets.NONE) {
                // A side whose applied mask includes type drops to 0, so insets (0, 24, 0, 48)
                // with only top applied become (0, 0, 0, 48).
                val consumed = Insets.of(
                    if ((applied.left and type) != 0) 0 else insets.left,
                    if ((applied.top and type) != 0) 0 else insets.top,
                    if ((applied.right and type) != 0) 0 else insets.right,
                    if ((applied.bottom and type) == 0) insets.bottom else 0
                )
                builder.setInsets(type, consumed)
            }
        }
        return builder
    }

    // 载入配置
    suspend fun loadAppConfig(): ApiResult<pub.fury.platform.conf.AppConfig> {
        val uuid = LoginManager.getUuid()
        var lastF: Failure? = null
        // 这里重复重试三次
        for (i in 0..3) {
            val res = DeviceUtils.fetchConfig(null, uuid, "", "", "", "", "", "", "config/global")
            val (failure, value) = res.toPair()

            lastF = failure

            if (failure == null && value != null) return res
        }
        // After four misses the last failure is returned, or an UnknownFailure when the last
        // attempt had neither a failure nor a value.
        return lastF?.let { failureResult(it) } ?: failureResult(failure = UnknownFailure(cause = RuntimeException("config init error")))
    }


    /**
     * True only for the five methods listed; the comparison is exact, so a lower-case post gives
     * false. permitsRequestBody further down adds five more.
     */
    fun allowsRequestBody(method: String): Boolean {
        return (method == "POST" || method == "PUT" ||
                method == "PATCH" || method == "PROPPATCH" ||
                method == "REPORT")
    }

    /**
     * Adds one DefaultConstraint with these size, format and quality values, 612 by 816 JPEG at
     * quality 80 unless overridden.
     */
    public fun Compression.default(width: Int = 612, height: Int = 816,
                                   format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 80) {
        this.constraint(DefaultConstraint(width, height, format, quality))
    }

    @Throws(IOException::class)
    fun createVideoThumbnail(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        val frameAtTime: Bitmap? = try {
            retriever.setDataSource(path)
            // Asks for the frame at time zero with the retriever's default frame-picking option.
            retriever.getFrameAtTime(0L)
        } catch (e: Exception) {
            if (LogConfig.warnEnabled) {
                Log.w("VIDEO_THUMBNAIL", "get frame -> $e")
            }
            null
        }
        // Release runs whether or not a frame was read; a failure there is only logged, so the
        // frame is still returned.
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
        // Each view is shown when its lookup finds a payment and set to GONE otherwise; null views
        // are skipped.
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

    /**
     * A non-empty comment takes priority over the nickname; a null result from either becomes an
     * empty string.
     */
    fun User.UserInfo.displayName(): String {
        return this.run {
            if (comment.isNullOrEmpty())
                nickname
            else comment
        } ?: ""
    }

    fun EUser.displayName(): String {
        return this.nickname
    }

    /**
     * Acts only when the top activity is a MainActivity; otherwise nothing happens.
     */
    fun refreshMainActivity() {
        (ActivityUtils.getTopActivity() as? MainActivity)?.releaseNoticeAnimation()
    }

    /**
     * The message is left-aligned in a 22-character column so task names line up; starting, eight
     * characters long, gets 14 spaces.
     */
    fun logMessage(task: Task, queue: TaskQueue, message: String) {
        TaskRunner.logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
    }


    /**
     * removeAt(0) shifts every remaining element, so on array-backed lists each call costs time in
     * proportion to the size.
     */
    fun <T> removeFirstOrNull(list: MutableList<T>) = if (list.isEmpty()) null else list.removeAt(0)
    /**
     * Unlike removeFirstOrNull, an empty list throws NoSuchElementException.
     */
    fun <T> removeFirst(list: MutableList<T>): T {
        if (list.isEmpty()) {
            throw NoSuchElementException("List is empty.")
        }
        return list.removeAt(0)
    }

    @OptIn(ExperimentalTime::class)
    public fun toDurationValue(value: Long, unit: TimeUnit): Duration {
        return value.toDuration(unit.toDurationUnit())
    }

    /**
     * Two hex digits per byte, high nibble first; masking with 0xf drops the sign extension, so a
     * byte with bits 1010 1011 takes the digits at index 10 and then 11.
     */
    public fun Byte.toHexString(): String {
        return charArrayOf(
            HEX_DIGIT_CHARS[this.toInt() shr 4 and 0xf],
            HEX_DIGIT_CHARS[this.toInt() and 0xf]
        ).concatToString()
    }

    /**
     * An exception added to itself is skipped, since Throwable.addSuppressed throws
     * IllegalArgumentException on self-suppression.
     */
    public fun addSuppressed(throwable: Throwable, exception: Throwable) {
        if (throwable !== exception) IMPLEMENTATIONS.addSuppressed(throwable, exception)
    }

    /**
     * Keeps the encoded forms, so percent escapes stay as sent; a URL with no query gives the path
     * alone, and /a?b=1 gives /a?b=1.
     */
    fun requestPath(url: HttpUrl): String {
        val path = url.encodedPath()
        val query = url.encodedQuery()
        return if (query != null) "$path?$query" else path
    }

    /**
     * Consumes the sequence once, so a sequence that may only be iterated once cannot be read
     * again afterwards.
     */
    @JvmStatic
    public fun <T> Sequence<T>.toList(): List<T> {
        val list = ArrayList<T>()
        forEach { list.add(it) }
        return list.optimizeReadOnlyList()
    }

    /**
     * Sizes 0 and 1 give immutable lists; larger arrays give a mutable copy, so later array
     * changes do not show through.
     */
    public fun <T> Array<out T>.toList(): List<T> {
        return when (size) {
            0 -> emptyList()
            1 -> listOf(this[0])
            else -> this.toMutableList()
        }
    }

    /**
     * A Collection goes through the member addAll in one call; any other Iterable is added item by
     * item, and the result is true when any add changed the collection.
     */
    public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
        if (elements is Collection) {
            return addAll(elements)
        }
        var result = false
        for (item in elements) {
            if (add(item)) result = true
        }
        return result
    }

    /**
     * Math.round rounds half up, so density 1.5 turns 3dp, 4.5 pixels, into 5.
     */
    public fun dpToPx(context: Context, dp: Int): Int {
        val metrics: DisplayMetrics = context.getResources().getDisplayMetrics();
        // This uses the logical density. For example, density 2.0 (320 dpi) gives 10dp = 20px.
        return Math.round(dp * metrics.density);
    }

    /**
     * Merges elements into the list keeping one element per key, the later one. Example keyed by
     * letter: list [a1, b1] with elements [a2, c] gives [b1, a2, c].
     */
    public fun <T, E> MutableList<T>.addAllNoDuplicated(
        elements: List<T>,
        block: (T) -> E
    ) {
        // accessOrder true makes a put for an existing key move that entry to the end, so a
        // replaced element takes the newer element's position.
        val map = LinkedHashMap<E, T>(20, 0.75f, true)
        this.forEach { map[block(it)] = it }
        elements.forEach { map[block(it)] = it }

        // The list is rebuilt in place from the map values, so it must be mutable and keeps its
        // identity.
        this.clear()
        this.addAll(map.values)
        map.clear()
    }

    /**
     * Later pairs overwrite earlier ones with the same key, and destination is returned for
     * chaining.
     */
    public fun <K, V, C : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: C): C {
        for (pair in this) {
            destination.put(pair.first, pair.second)
        }
        return destination
    }

    /**
     * Delegates to md5 below, which hashes the UTF-8 bytes of the string.
     */
    public fun String.toMd5(): String {
       return md5(this)
    }

    /**
     * True only for an AssertionError that has a cause and whose message contains getsockname
     * failed; either missing gives false.
     */
    fun AssertionError.isAndroidGetsocknameError(): Boolean =
        cause != null && message?.contains("getsockname failed") == true

    @OptIn(InternalCoroutinesApi::class)
    public suspend fun delay(timeMillis: Long) {
        if (timeMillis <= 0) return // don't delay
        // Long.MAX_VALUE means wait forever: no resume is scheduled, so only cancellation ends the
        // suspension.
        return suspendCancellableCoroutine { cont ->
            if (timeMillis < Long.MAX_VALUE)
                // The Delay comes from the continuation's context, falling back to the default
                // delay when the dispatcher has none.
                cont.context.delay.scheduleResumeAfterDelay(timeMillis, cont)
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
        return (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
    }

    public fun <T> dispatchResume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        // The task's stored state is taken once and turned into a Result, a failure when
        // getExceptionalResult finds an exception.
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result = if (exception != null) Result.failure<T>(exception) else Result.success(task.getSuccessfulResult<T>(state))
        // An undispatched resume runs on the current thread, so the continuation's thread-context
        // elements are installed around resumeWith and undone in finally even if it throws.
        if (undispatched) {
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val context = continuation.context
            // 在续体的线程上下文中直接恢复
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else null
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // Restores the old thread context unless an undispatched completion still needs
                // it; clearThreadContext decides that.
                if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            // A dispatched resume hands the result to the delegate, which schedules it on its
            // dispatcher.
            delegate.resumeWith(result)
        }
    }

    /**
     * A scope without a Job counts as active.
     */
    fun isScopeActive(scope: CoroutineScope): Boolean {
        return scope.coroutineContext[Job]?.isActive ?: true
    }

    // 获取支付宝支付
    fun findAlipayPayment(): PaymentInfo? {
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

    /**
     * After a successful charge a single-button alert with a fixed resource id is shown; a failed
     * or cancelled charge shows nothing here.
     */
    suspend fun showNotEnoughCoinDialog(activity: MainActivity, userViewModel: UserViewModel) {
        val res = showChargeDialog(userViewModel, ChargeSource.FRIENDS, payScene = PayScene.MATCH_NOT_ENOUGH_COIN, activity = activity)
        if (res is ApiResult.ApiSuccess) {
            showSingleActionAlert(activity, 2131886333)
        }
    }

    // ---- Members other files call on AppUtils, Java among them (statics, and the mask forms
    // `x(..., mask, marker)` / `x$default(...)` that Kotlin's default arguments compile to).

    @JvmStatic
    @JvmOverloads
    fun showFailureDefault(failure: Failure?, showLong: Boolean = false) = failure.showFailure(showLong)

    /**
     * Matches the masked Java call shape; the behaviour is that of the two-argument form.
     */
    @JvmStatic
    fun showFailureDefault(failure: Failure?, showLong: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) =
        showFailureDefault(failure, showLong)

    /**
     * Named showFailureDefault$default on the JVM, so Java callers using Kotlin's default-argument
     * form land here.
     */
    @JvmStatic
    @JvmName("showFailureDefault\$default")
    fun showFailureDefaultMasked(failure: Failure?, showLong: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) =
        showFailureDefault(failure, showLong)

    /**
     * A null context falls back to the application from Utils.getApp(); getString throws for an
     * unknown resource id.
     */
    @JvmStatic
    @JvmOverloads
    fun showToastRes(context: Context?, resId: Int, showLong: Boolean = false) {
        val text = (context ?: Utils.getApp()).getString(resId)
        showToast(text, showLong)
    }

    @JvmStatic
    fun showToastRes(
        context: Context?, resId: Int, showLong: Boolean, @Suppress("UNUSED_PARAMETER") extra: Any?,
        @Suppress("UNUSED_PARAMETER") flags: Int, @Suppress("UNUSED_PARAMETER") mask: Int
    ) = showToastRes(context, resId, showLong)

    /**
     * Named showToastRes$default on the JVM for Java callers; the extra, flags and mask values do
     * not change the toast.
     */
    @JvmStatic
    @JvmName("showToastRes\$default")
    fun showToastResMasked(context: Context?, resId: Int, showLong: Boolean, extra: Any?, flags: Int, mask: Int) =
        showToastRes(context, resId, showLong, extra, flags, mask)

    /**
     * A short toast; null, blank or "null" text is dropped by showToast.
     */
    @JvmStatic
    fun showToastDefault(msg: String?) = showToast(msg, false)

    /**
     * The context only gates the call: a null context shows nothing, otherwise the text goes
     * through ToastUtils rather than this context.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(ctx: Context?, msg: String?, showLong: Boolean = false) {
        if (ctx == null) return
        showToast(msg, showLong)
    }

    @JvmStatic
    fun showToast(
        ctx: Context?, msg: String?, showLong: Boolean, @Suppress("UNUSED_PARAMETER") extra: Any?,
        @Suppress("UNUSED_PARAMETER") flags: Int, @Suppress("UNUSED_PARAMETER") gravity: Int,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ) = showToast(ctx, msg, showLong)

    /**
     * Named showToast$default on the JVM; the extra, flags, gravity and mask values do not change
     * the toast.
     */
    @JvmStatic
    @JvmName("showToast\$default")
    fun showToastMasked(ctx: Context?, msg: String?, showLong: Boolean, extra: Any?, flags: Int, gravity: Int, mask: Int) =
        showToast(ctx, msg, showLong, extra, flags, gravity, mask)

    /**
     * A short toast that needs a non-null context.
     */
    @JvmStatic
    fun toast(context: Context?, msg: String?) = showToast(context, msg)

    /**
     * Collections.singletonMap is immutable and holds exactly this one pair.
     */
    @JvmStatic
    fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

    /**
     * LinkedHashMap keeps the argument order, and a repeated key keeps its last value.
     */
    @JvmStatic
    fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = pairs.toMap(LinkedHashMap())

    /**
     * Uses kotlin.lazy's default synchronized mode, so the initializer runs at most once even
     * across threads.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** The size of [iterable] when it is a collection, else [default] (a capacity guess). */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int = if (iterable is Collection<*>) iterable.size else default

    /** Adds the [items] whose key is not in [list] yet (nor twice among them). */
    @JvmStatic
    fun <T, K> addAllDistinctBy(list: MutableList<T>, items: Iterable<T>, key: (T) -> K): Boolean {
        // seen starts with the list's keys and seen.add is false for a key already present, so
        // repeats are filtered out; list keys {1} with item keys 1, 2, 2 add one item with key 2.
        val seen = list.mapTo(HashSet()) { key(it) }
        // Returns true when at least one item was added.
        return list.addAll(items.filter { seen.add(key(it)) })
    }

    /**
     * A null context or start means the default, as in the $default-named form below.
     */
    @JvmStatic
    fun startAsync(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /**
     * Named startAsync$default on the JVM for Java callers of the default-argument form.
     */
    @JvmStatic
    @JvmName("startAsync\$default")
    fun startAsyncMasked(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = startAsync(scope, context, start, block, mask, marker)

    /** Runs [block] in [scope] (a page, an activity): within [timeout] ms when above 0. */
    @JvmStatic
    fun launchOn(
        scope: CoroutineScope, context: CoroutineContext?, job: Job?, timeout: Long,
        block: suspend CoroutineScope.() -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ): Job = scope.launch((context ?: EmptyCoroutineContext) + (job ?: EmptyCoroutineContext)) {
        // A job passed in becomes the launched coroutine's parent in place of the scope's own job.
        // withTimeoutOrNull ends the block quietly when time runs out, so the job completes
        // normally rather than failing; a timeout of 0 or less runs the block without a limit.
        if (timeout > 0L) kotlinx.coroutines.withTimeoutOrNull(timeout) { block() } else block()
    }

    @JvmStatic
    @JvmName("launchOn\$default")
    fun launchOnMasked(
        scope: CoroutineScope, context: CoroutineContext?, job: Job?, timeout: Long,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = launchOn(scope, context, job, timeout, block, mask, marker)

    /** Runs [block] on the main thread after [delayMillis] while [scope] lives. */
    @JvmStatic
    @JvmName("invokeWithDefaults\$default")
    fun invokeWithDefaults(
        scope: CoroutineScope, delayMillis: Long, block: () -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ): Job = scope.launch(Dispatchers.Main) {
        // Runs on the main dispatcher in scope, so cancelling the scope during the wait stops
        // block from ever running.
        if (delayMillis > 0L) kotlinx.coroutines.delay(delayMillis)
        block()
    }

    /**
     * A null job is ignored; a null cause lets kotlinx build a default CancellationException.
     */
    @JvmStatic
    fun cancelJob(job: Job?, cause: CancellationException?, @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) {
        job?.cancel(cause)
    }

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    @JvmStatic
    fun logTag(owner: Any): String = owner.javaClass.simpleName

    @JvmStatic
    fun getLogTag(owner: Any): String = logTag(owner)

    @JvmStatic
    fun getAppPackageName(): String = Utils.getApp().packageName

    @JvmStatic
    fun getAppIconId(): Int = Utils.getApp().applicationInfo.icon

    @JvmStatic
    fun getAppIcon(): android.graphics.drawable.Drawable? =
        Utils.getApp().let { it.packageManager.getApplicationIcon(it.applicationInfo) }

    /** SHA-1 of each certificate the app is signed with, as upper-case hex pairs joined by ':'. */
    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    @JvmStatic
    fun getAppSignaturesSHA1(): List<String> {
        // Reads every signature the package manager reports and hashes each one separately, so one
        // signature gives one entry of colon-joined hex pairs.
        val app = Utils.getApp()
        // A package that reports no signatures gives an empty list.
        val signatures = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
        return signatures.map { signature ->
            java.security.MessageDigest.getInstance("SHA1").digest(signature.toByteArray())
                .joinToString(":") { String.format("%02X", it) }
        }
    }

    /** Glide for [view] (GlideRequests is the generated Glide API). */
    @JvmStatic
    fun findViewBinding(view: View): com.bumptech.glide.RequestManager = Glide.with(view)

    /**
     * Glide.with(fragment) ties requests to the fragment's lifecycle, so they pause and clear with
     * it.
     */
    @JvmStatic
    fun findFragmentBinding(fragment: Fragment): com.bumptech.glide.RequestManager = Glide.with(fragment)

    // ---- The auth gate: a function code (18 voice, 19 video, 33 chat, 34 party, 37 feed, 38 more,
    // 39 user, 40 say-hi, 51 video edit ...) runs its block when the user may use it; a function
    // with an unlock level the user has not reached shows the level dialog instead.

    @JvmStatic
    suspend fun checkAuthStatus(activity: FragmentActivity?, funcId: Int, router: Router2?, block: (suspend () -> Unit)?) =
        app.util.checkAuthStatus(activity as android.app.Activity?, funcId, router) { block?.invoke() }

    /**
     * Returns null when there is no activity; otherwise it launches in the activity's
     * lifecycleScope, so the gated block runs after this returns and is cancelled with the
     * activity. The router passed on is always null.
     */
    @JvmStatic
    fun checkAuthAndRun(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? =
        activity?.lifecycleScope?.launch { checkAuthStatus(activity, code, null, block) }

    /** The one-click login ([login]: carrier token, then sign-in as [sex]) under the name its resumption state calls. */
    @JvmStatic
    suspend fun runMobAuth(activity: android.app.Activity?, sex: Int): ApiResult<pub.fury.im.features.user.AuthResp> =
        checkNotNull(activity).login(sex)

    /** As [checkAuthAndRun], for blocks written as suspend lambda classes. */
    @JvmStatic
    fun checkAuthAndRun(activity: FragmentActivity?, code: Int, block: SuspendLambda): Job? {
        // A SuspendLambda is a function of its continuation; suspendCoroutineUninterceptedOrReturn
        // hands it the current continuation, so its value or suspension passes straight through.
        @Suppress("UNCHECKED_CAST")
        val run = block as (Continuation<Unit>) -> Any?
        return checkAuthAndRun(activity, code) { suspendCoroutineUninterceptedOrReturn<Any?> { run(it) } }
    }

    @JvmStatic
    /** Opens the page of user [userId]. */
    fun navigateToUser(router: Router2, userId: Long) = common.ext.openUserProfile(router, userId)

    /**
     * The same gate as checkAuthAndRun; type is the function code.
     */
    fun checkAuthAndRunWithDefaults(activity: FragmentActivity?, type: Int, block: suspend () -> Unit): Job? =
        checkAuthAndRun(activity, type, block)

    /** Video match: opens it for a user with real-name auth, else the real-name auth page. */
    @JvmStatic
    fun checkRealNameAndShow(router: Router2, activity: FragmentActivity?) {
        // With no activity nothing opens; otherwise the cached user decides, and a missing user
        // counts as not authenticated.
        if (activity == null) return
        router.openRoute(if (LoginManager.getUserInfo()?.isNameAuth == true) "videoMatch" else "realNameAuth")
    }

    /**
     * The same as createScope: a Job is added when the context has none.
     */
    @JvmStatic
    fun coroutineScope(context: CoroutineContext): CoroutineScope = createScope(context)

    /**
     * Another name for the masked startAsync, with the same null defaults.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = startAsync(scope, context, start, block, mask, marker)

    /**
     * Another name for the masked launchOn, with the same timeout handling.
     */
    @JvmStatic
    fun launchWithDelay(
        scope: CoroutineScope, context: CoroutineContext?, job: Job?, timeout: Long,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = launchOn(scope, context, job, timeout, block, mask, marker)

    /** The pull-to-refresh header of the app's lists. */
    @JvmStatic
    fun createClassicsHeader(context: Context?): com.scwang.smart.refresh.header.ClassicsHeader =
        com.scwang.smart.refresh.header.ClassicsHeader(context ?: Utils.getApp())

    @JvmStatic
    fun createRefreshHeader(context: Context?): com.scwang.smart.refresh.header.ClassicsHeader = createClassicsHeader(context)

    /**
     * -1 when the element is absent.
     */
    @JvmStatic
    fun <T> indexOfElement(array: Array<out T>, element: T): Int = array.indexOf(element)

    /** [color] ("#RRGGBB") as a colour int, or [fallback] when it is missing or not a colour. */
    @JvmStatic
    fun parseColorOr(color: String?, fallback: String): Int =
        runCatching { Color.parseColor(color) }.getOrElse { Color.parseColor(fallback) }

    /** A LiveData of [combine] over the latest values of [a] and [b], once both have one. */
    @JvmStatic
    fun <A, B, R> combineLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
        MediatorLiveData<R>().apply {
            // The has flags tell "never emitted" apart from "emitted null", so a null value still
            // counts once it arrives.
            var hasA = false
            var hasB = false
            var lastA: A? = null
            var lastB: B? = null
            @Suppress("UNCHECKED_CAST")
            fun update() {
                // Nothing is emitted until both sources have emitted at least once; after that
                // each emission recomputes from the latest pair.
                if (hasA && hasB) value = combine(lastA as A, lastB as B)
            }
            addSource(a) { lastA = it; hasA = true; update() }
            addSource(b) { lastB = it; hasB = true; update() }
        }

    @JvmStatic
    fun showToastText(msg: String?) = showToast(msg, false)

    @JvmStatic
    fun toastRes(context: Context?, resId: Int) = showToastRes(context, resId)

    /** The auth gate ([checkAuthAndRun]) under the name the match pages use. */
    @JvmStatic
    fun runGuarded(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? = checkAuthAndRun(activity, code, block)

    /**
     * Attaching makes inflate return parent, not the new child view.
     */
    @JvmStatic
    fun inflateAndAttach(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflater.inflate(layoutId, parent, true)

    /**
     * Forwards to the top-level promptIfEligible in this package.
     */
    @JvmStatic
    suspend fun promptIfEligible(router: Router2, activity: MainActivity?) = app.util.promptIfEligible(router, activity)

    @JvmStatic
    @JvmOverloads
    fun showFailure(failure: Failure?, showLong: Boolean = false) = failure.showFailure(showLong)

    @JvmStatic
    fun showError(failure: Failure?) = failure.showFailure()

    /**
     * Compares sendUser with localUser, so for a reversed call the remote side is treated as the
     * sender.
     */
    @JvmStatic
    fun isMe(message: EMessage): Boolean = message.isMe

    /**
     * The label comes from the manifest's application label and may be a localised resource.
     */
    @JvmStatic
    fun getAppName(): String = Utils.getApp().let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    @JvmStatic
    fun <K, V> mapOf(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOfPairs(*pairs)

    @JvmStatic
    fun <T> listOfSingle(element: T): List<T> = Collections.singletonList(element)

    @JvmStatic
    fun <T> listOfArray(elements: Array<out T>): List<T> = elements.asList()

    /**
     * Out-of-range indices, negatives included, give null.
     */
    @JvmStatic
    fun <T> getOrNullAt(list: List<T>, index: Int): T? = list.getOrNull(index)

    @JvmStatic
    fun <T> getOrNullAt(array: Array<out T>, index: Int): T? = array.getOrNull(index)

    @JvmStatic
    fun glide(view: View): com.bumptech.glide.RequestManager = Glide.with(view)

    @JvmStatic
    fun imageLoaderFor(view: View): com.bumptech.glide.RequestManager = Glide.with(view)

    /** Whether [page] is still on screen with its activity. */
    @JvmStatic
    fun isAlive(page: Fragment): Boolean = page.isAdded && !page.isDetached && page.activity?.isFinishing == false

    /**
     * Throws CancellationException when the scope's job is no longer active; a scope without a job
     * never throws.
     */
    @JvmStatic
    fun ensureScopeActive(scope: CoroutineScope) = scope.coroutineContext.ensureActive()

    @JvmStatic
    fun launchAsync(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?
    ): Job = startAsync(scope, context, start, block, mask, marker)

    /** Runs [block] in [scope]; a failure in it is logged, not thrown. */
    @JvmStatic
    fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        // CancellationException is rethrown so cancelling the scope still stops this job; other
        // Exceptions are logged under the scope's class name, and Errors are not caught.
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(logTag(scope), "task failed", e)
        }
    }

    @JvmStatic
    fun <A, B, R> combineLatest(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> = combineLiveData(a, b, combine)

    /** The heights a profile offers, "140cm" to "220cm". */
    @JvmStatic
    fun buildHeightLabels(): Array<String> = (140..220).map { "${it}cm" }.toTypedArray()

    /** The height picker's first choice when none is set: 170cm for men, 160cm for women. */
    @JvmStatic
    fun getHeightText(isMale: Boolean): Int = buildHeightLabels().indexOf(if (isMale) "170cm" else "160cm")

    /** The weight picker's first choice when none is set: 65kg for men, 50kg for women. */
    @JvmStatic
    fun getWeightText(isMale: Boolean): Int = weightOptions().indexOf(if (isMale) "65kg" else "50kg")

    /**
     * Runs block in a child scope of the caller through the ScopeCoroutine-based scopedCoroutine
     * below.
     */
    @JvmStatic
    suspend fun <R> scopedCoroutine(block: suspend CoroutineScope.() -> R): R = app.util.scopedCoroutine(block)

    /** The snackbar of [messageRes] on [lifecycleOwner]'s activity, above [anchorView]. */
    @JvmStatic
    fun showSnackbar(messageRes: Int, anchorView: View?, lifecycleOwner: androidx.lifecycle.LifecycleOwner?): Snackbar? =
        app.util.showSnackbar(messageRes, anchorView, lifecycleOwner as? Activity)

    /**
     * A null user or nickname gives an empty string.
     */
    @JvmStatic
    fun getEUserDisplayName(user: EUser?): String = user?.nickname.orEmpty()

    // Java calls these top-level functions as AppUtils statics.
    @JvmStatic
    fun buildTermsSpan(context: Context, router: Router2?, text: String, color: Int): SpannableStringBuilder =
        app.util.buildTermsSpan(context, router, text, color)

    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = app.util.singletonListOf(element)

    @JvmStatic
    fun glideWith(view: View): GlideRequests = app.util.glideWith(view)

    @JvmStatic
    suspend fun openChatWithUser(router: Router2, userId: Long, openInPlace: Boolean, source: ChatSource) =
        app.util.openChatWithUser(router, userId, openInPlace, source)

    @JvmStatic
    fun throwIndexOverflow() = app.util.throwIndexOverflow()

    @JvmStatic
    fun throwOnFailure(result: Any?) = app.util.throwOnFailure(result)

    /**
     * A null or non-positive resId shows nothing; mask has no effect.
     */
    @JvmStatic
    fun showToastResource(resId: Int?, showLong: Boolean = false, @Suppress("UNUSED_PARAMETER") mask: Int = 0) =
        app.util.showToastResource(resId, showLong)

    @JvmStatic
    fun openGallery(router: Router?, context: Context?, onSelected: ((GallerySelection) -> Unit)?) =
        app.util.openGallery(router, context, onSelected)

    /** Opens the gallery for the chat session [page]; [onPicked] gets the first picked image. */
    @JvmStatic
    fun openGallery(page: app.chat.session.base.ChatSessionBase, context: Context?, onPicked: (app.gallery.GalleryRequest) -> Unit) {
        // A null context returns before any gallery opens; the picked request reaches onPicked
        // through the page's own gallery call.
        if (context == null) return
        with(page) { openGallery(page.router, page) { onPicked(this) } }
    }

    @JvmStatic
    suspend fun promptAndRunUpgrade(activity: MainActivity, router: Router2) = activity.promptAndRunUpgrade(router)

    @JvmStatic
    suspend fun confirmAndRunUpgrade(activity: MainActivity, router: Router2) = activity.confirmAndRunUpgrade(router)

    @JvmStatic
    suspend fun showCommonAlert(activity: MainActivity, router: Router2, info: CommonAlertInfo, silent: Boolean) =
        activity.showCommonAlert(router, info, silent)
}

fun buildTermsSpan(context: Context, router: Router2?, text: String, color: Int = Color.BLACK): SpannableStringBuilder {
    // Both document URLs get the client query appended by withClientQuery before they are used.
    val term = "https://x.appsite.example/html/term/terms_of_service".withClientQuery
    val privacy = "https://x.appsite.example/html/term/privacy_policy".withClientQuery
    if (AppConfig.debug) Log.v("SPAN", "terms: $term \nprivacy: $privacy")
    val builder = SpannableStringBuilder(text)
    val terms = context.getString(R.string.user_agreement_with_book_marker)
    val policy = context.getString(R.string.privacy_policy_with_book_marker)
    // The two spans differ only in the final Boolean given to openAgreementPage.
    val termsSpan = TermsSpan(color, onClick = { openAgreementPage(context, color, router, term, privacy, text, false) })
    val policySpan = TermsSpan(color, onClick = { openAgreementPage(context, color, router, term, privacy, text, true) })
    // indexOf finds the first occurrence; text must contain both marker strings, since a missing
    // one gives -1 and setSpan throws IndexOutOfBoundsException.
    builder.setSpan(termsSpan, text.indexOf(terms), text.indexOf(terms) + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(policySpan, text.indexOf(policy), text.indexOf(policy) + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}


/**
 * 过滤
 */
fun <R> Iterable<*>.filterInstances(klass: Class<R>): List<R> = filterIsInstanceTo(ArrayList<R>(), klass)

/**
 * 懒加载
 */
fun <T> lazyLoad(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/**
 * No elements gives the shared empty list; otherwise a fixed-size view backed by the vararg array.
 */
fun <T> listOfElements(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

fun <T : Any> listOfNonNull(vararg elements: T?): List<T> = elements.filterNotNull()

/**
 * Matches on the name field, unlike the method-based lookups in AppUtils.
 */
fun findWxPayH5(): PaymentInfo? = AppConfigHolder.payments.firstOrNull { it.name == "wxpayh5" }

fun glideWith(view: View): GlideRequests = Glide.with(view) as GlideRequests

fun glideWith(fragment: Fragment): GlideRequests = Glide.with(fragment) as GlideRequests

suspend fun Context.promptBeautyUpgrade() {
    // The prompt time is stored before the dialog appears, so the prompt counts as shown even when
    // the user declines.
    UserPrefs.store.putLong("beauty_guide", System.currentTimeMillis())
    val isUpgrade = ConfirmDialog.show("提示", "是否需要升级\"视频美颜\"功能？", cancelable = true, justClear = true,
            outsideCancel = false, showCancel = true, showClose = false, confirmTips = "立即升级", cancelTips = "暂不升级")
    if (isUpgrade == true) {
        // A null at any step of the chain, or an empty URL, shows an error toast instead of
        // opening anything.
        val url = AppConfigHolder.thirdPlatform?.internalConfig?.beautyUrl?.url
        if (url.isNullOrEmpty()) {
            "数据错误，请稍后再试".show()
        } else try {
            // Opens the URL with ACTION_VIEW; with no app to handle it, ActivityNotFoundException
            // is turned into a toast.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            "打开浏览器失败，请确认手机上安装了浏览器".show()
        }
    }
}

/**
 * Only an explicit true from the dialog opens the customer-service chat.
 */
suspend fun MainActivity.promptAndRunUpgrade(router: Router2) {
    val isConfirm = ConfirmDialog.show(getString(R.string.title_update),
            getString(R.string.app_version_too_old), cancelable = true, showCancel = true, showClose = false,
            confirmTips = getString(R.string.cancel), router = router)
    if (isConfirm == true) {
        startCsChat(router, viewModel, sid)
    }
}


/**
 * The same flow as promptAndRunUpgrade with a different message resource.
 */
suspend fun MainActivity.confirmAndRunUpgrade(router: Router2) {
    val isConfirm = ConfirmDialog.show(getString(R.string.title_update),
            getString(R.string.msg_beauty_upgrade), cancelable = true, showCancel = true, showClose = false,
            confirmTips = getString(R.string.cancel), router = router)
    if (isConfirm == true) {
        startCsChat(router, viewModel, sid)
    }
}



/**
 * 处理 拉黑用户 操作
 */
suspend fun Router2.handleBlacklist(isRemove: Boolean, userId: Long, userName: String?) {
    // The progress dialog is shown first and cleared on both success and error.
    BlockUserDialog.show(this)

    // isRemove false blocks the user and true unblocks; on success the toast names the action, and
    // only the block toast includes userName.
    when (val result = if (!isRemove) fetchWithRetryDefaults { BlockUserJob(it, userId).run() }
    else fetchWithRetryDefaults { UnblockUserJob(it, userId).run() }) {
        is ApiResult.ApiSuccess -> {
            BlockUserDialog.clear(this)
            if (isRemove) {
                "已移出黑名单".show()
            } else {
                "已拉黑用户$userName".show()
            }
        }
        is ApiResult.ApiError -> {
            BlockUserDialog.clear(this)
            // Errors go through Failure.show, so silent failure types produce no toast.
            result.failure.show()
        }
    }
}

fun blurBitmap(context: Context, source: Bitmap, radius: Int): Bitmap {
    var renderScript: RenderScript? = null
    var input: Allocation? = null
    var output: Allocation? = null
    var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
    try {
        renderScript = RenderScript.create(context)
        renderScript.setMessageHandler(RenderScript.RSMessageHandler())
        // MIPMAP_NONE with USAGE_SCRIPT gives an input allocation over the bitmap's pixels; the
        // output allocation has the same type.
        input = Allocation.createFromBitmap(renderScript, source, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        output = Allocation.createTyped(renderScript, input.type)
        // U8_4 expects four 8-bit channels, which matches an ARGB_8888 bitmap.
        scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        scriptIntrinsicBlur.setInput(input)
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw.
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(output)
        // 模糊结果直接写回原图
        output.copyTo(source)
        // The returned bitmap is source itself, now holding the blurred pixels.
        return source
    } finally {
        // finally releases native resources on success or failure; on Android M and later every
        // RenderScript context of the process is released, not just this one.
        if (renderScript != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RenderScript.releaseAllContexts()
            } else {
                renderScript.destroy()
            }
        }
        input?.destroy()
        output?.destroy()
        scriptIntrinsicBlur?.destroy()
    }
}

/**
 * 将纳秒转换成取整后的可读时间（s、ms 或 µs），右对齐为 6 个字符
 */
@SuppressLint("DefaultLocale")
fun formatDuration(duration: Long): String = when {
    // Seconds carry a trailing space so every unit is two characters wide. Negative values round
    // half away from zero by subtracting half a unit: -1,500,000 ns gives (-1,500,000 - 500,000) /
    // 1,000,000 = -2 ms.
    duration <= -999500000 -> "${(duration - 500000000) / 1000000000} s "
    duration <= -999500 -> "${(duration - 500000) / 1000000} ms"
    duration <= 0 -> "${(duration - 500) / 1000} µs"
    // Values below 999,500 ns stay in µs so rounding never prints 1000 µs: 999,499 gives 999 µs,
    // while 999,500 moves to ms and gives 1 ms.
    duration < 999500 -> "${(duration + 500) / 1000} µs"
    // %6s right-aligns the text in six characters, so 1,500,000 ns gives "  2 ms".
    duration < 999500000 -> "${(duration + 500000) / 1000000} ms"
    else -> "${(duration + 500000000) / 1000000000} s "
}.run { String.format("%6s", this) }

suspend fun MainActivity.showCommonAlert(router: Router2, info: CommonAlertInfo, silent: Boolean) {
    // The commonAlert request returns JSON text built from info and silent; a null or blank reply
    // shows nothing.
    val json = router.requestWithDefaults<String?>("commonAlert", block = AlertParamsMapper(info, silent))
    if (!json.isNullOrBlank()) {
        // The alert block runs in a new coroutine started by launchOn, so this method returns
        // without waiting for it.
        launchOn {
            commonAlertBlock(json, router).invoke(this@showCommonAlert)
        }
    }
}

/**
 * Gives null both for a missing key and for a key mapped to null.
 */
fun <Key, Value> Map<Key, Value>.getOrNull(key: Key): Value? {
	if (containsKey(key)) {
		return get(key)
	}
	return null
}

/**
 * Sorts in place through Collections.sort, so the list must be mutable at runtime though typed as
 * List; sizes 0 and 1 return early.
 */
fun <T> List<T>.sortWith(comparator: Comparator<in T>) {
	if (size <= 1) {
		return
	}
	Collections.sort(this,comparator)
}

fun EMessage.checkMessageStatus() {
	// Throws IllegalStateException unless the message is a call with non-empty data and call
	// content.
	check(isValidCallMessage) { "invalid call status" }
}

fun EMessage.localUser(): EUser {
	val senderId = sender.id
	// An unknown current user gives receiver; otherwise the side whose id matches, and receiver
	// when sender does not match.
	val currentUserId = currentUserId() ?: return receiver
	return if (senderId == currentUserId) sender else receiver
}

fun Fragment.getLogTag(): String {
	return this::class.java.simpleName
}

// Reuses the continuation claimed from a dispatched continuation, otherwise creates a new one.
fun <T> acquireReusableCancellable(continuation: Continuation<T>): CancellableContinuationImpl<T> {
	// A plain continuation cannot hold a reusable instance, so each call builds a new one.
	if (continuation !is DispatchedContinuation<*>) {
		return CancellableContinuationImpl<T>(continuation, 2)
	}
	var claimed: CancellableContinuationImpl<T>? = null
	// The slot is private to DispatchedContinuation (an atomic field), so its own claim runs the
	// loop: it retries until the slot is either marked from empty or claimed by compare-and-set; a
	// failed swap means the slot changed since it was read, so it is read again. An empty slot is
	// marked but nothing is claimed, so a new instance is built below.
	@Suppress("UNCHECKED_CAST")
	claimed = (continuation as DispatchedContinuation<T>).claimReusableCancellableContinuation()
	if (claimed !== null) {
		val state = claimed.state
		// A claimed instance whose state has a non-null idempotentResume is not reused; detachChild()
		// runs on it and a new one is returned instead.
		if (state is CompletedContinuation && state.idempotentResume != null) {
			claimed.detachChild()
		} else {
			claimed.resetStateReusable()
			return claimed
		}
	}
	return CancellableContinuationImpl<T>(continuation, 2)
}

fun checkBounds(size: Long, offset: Long, byteCount: Long) {
	// Or-ing offset and byteCount is negative when either is, so one test rejects both; size -
	// offset < byteCount avoids the overflow that offset + byteCount could cause. Size 10, offset
	// 4 and byteCount 7 fail because 6 < 7.
	if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
		throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
	}
}

fun Socket.source(): Source {
	// SocketAsyncTimeout closes the socket when a read times out, which is how a blocked read is
	// ended; the stream's source is wrapped by that timeout.
	val timeout = SocketAsyncTimeout(this)
	val inputSource = InputStreamSource(inputStream, timeout)
	return timeout.source(inputSource)
}

fun checkRadix(radix: Int): Int {
	// 2 to 36 are the radices Java's digit functions support; 37 throws IllegalArgumentException.
	if (radix !in 2..36) {
		throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
	}
	return radix
}

fun confirmSuccess(result: JsPromptResult) {
	// confirm ends the JavaScript prompt with this JSON text as its value; the response's first
	// field is 0 here.
	result.confirm(JsonCodec.gson().toJson(JSResponse(0, "ok", "")))
}

fun confirmFailure(result: JsPromptResult) {
	// The same response shape with first field 1 and no message.
	result.confirm(JsonCodec.gson().toJson(JSResponse(1, "", "")))
}



fun showSnackbar(
	contentResId: Int,
	anchorView: View? = null,
	activity: Activity? = null,
	view: View? = activity?.window?.decorView,
	duration: Int = 5000,
	context: Context? = activity,
	backgroundColorOverride: Int? = null,
	textColorOverride: Int? = null,
	maxLines: Int = 2,
	callback: ((Snackbar) -> Unit)? = null
): Snackbar? {
	// activity, context and view must all be present; by default context and view come from
	// activity, so usually only a null activity ends here.
	activity ?: return null
	context ?: return null
	view ?: return null
	val message: CharSequence = context.getString(contentResId)
	try {
		val snackbar = Snackbar.make(view, message, duration)

		// A fixed dark background and white text override the theme's snackbar colours.
		val color = Color.parseColor("#212121")
		val textColor = Color.parseColor("#FFFFFF")
		val colorStateList = ColorStateList.valueOf(color)
		snackbar.view.backgroundTintList = colorStateList
		// The snackbar's first child is cast to SnackbarContentLayout; any other layout throws and
		// is swallowed below, giving null.
		val contentView = (snackbar.view as ViewGroup).getChildAt(0)
		(contentView as SnackbarContentLayout).messageView.setTextColor(textColor)

		snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)

		// Move the anchor (and the library's layout listener, where it has one) from the previous
		// anchor to the new one
		snackbar.setAnchorView(anchorView)


		// maxLines limits the message text; a null lookup is skipped.
		snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = maxLines

		// The shown snackbar is returned so callers can dismiss it; duration is in milliseconds,
		// 5000 by default.
		snackbar.show()
		return snackbar
	} catch (e: java.lang.Exception) {
	}
	// Any failure while building or showing gives null.
	return null
}

suspend fun promptIfEligible(router: Router2, activity: MainActivity?) {
	if (activity == null) return
	// canCall counts as false while the LiveData has no value.
	val baseCanCall = activity.getImViewModel().canCall.value ?: false
	// When all three hold, the not-enough-coin dialog is shown; otherwise voice matching runs
	// behind the auth gate with function code 22.
	if (baseCanCall && LoginManager.isEligible() && isUnderLevelLimit(true)) {
		showNotEnoughCoinDialog(activity, router)
	} else {
		checkAuthAndRunWithDefaults(activity, 22) {
			voiceMatch(router)
		}
	}
}

suspend fun joinPartySession(
	router: Router2,
	activity: FragmentActivity?,
	partyId: Long,
	targetMessageId: Long?,
) {
	activity ?: return
	// viewModels gives the activity-scoped PartyViewModel, created on first read.
	val viewModel by activity.viewModels<PartyViewModel>()

	val party = viewModel.findParty(partyId)
	// An unknown party id ends with a toast.
	if (party == null) {
		showToastDefault("群聊已关闭")
		return
	}

	// A full party admits only VIP users; others are offered a purchase, and returning from the
	// charge does not join the party.
	if (party.isFull() && !LoginManager.isVip()) {
		val message = "当前群里人数已爆满，开通VIP后\n可随意进入所有爆满房间"
		val title = "提示"
		val confirmText = "点击立即开通"
		val result = ConfirmDialog.show(
			title = title,
			message = message,
			showConfirm = true,
			showCancel = true,
			cancelable = true,
			canceledOnTouchOutside = false,
			confirmText = confirmText,
		)
		if (result != true) return
		val application = Utils.getApp()
		val source = ChargeSource.PARTY_FULL
		val chargeType = source.chargeType()
		// The charge request runs in a child scope; only an error result is shown.
		val chargeResult = coroutineScope {
			ChargeRequest(false, router, source, chargeType, "", application).execute()
		}
		if (chargeResult is ApiResult.Error) {
			showFailureDefault(chargeResult.failure)
		}
	} else {
		if (targetMessageId != null && AppConfig2.debugLogEnabled) {
			Log.d(
				"PartySessionVM/P",
				"open party for target message: $targetMessageId"
			)
		}
		// Opens the party session; leaveParty runs once this request call returns.
		router.requestWithDefaults<PartyOpenRequest, Any?>("sessionParty") {
			PartyOpenRequest(party = party, messageId = targetMessageId)
		}
		// NonCancellable lets leaveParty finish even if the caller was cancelled in the meantime.
		withContext(NonCancellable) {
			viewModel.leaveParty(party)
		}
	}
}


suspend fun runAuthFlow(
	profile: TitanProfileResp?,
	shouldDestroy: Boolean = false,
	onError: (suspend (Failure) -> Unit)? = null,
	onSuccess: suspend () -> Unit,
) {
	val originSuccess: suspend () -> Unit = {
		onSuccess()
	}
	// Basic-profile status 2 is checked before real-person status 2; only one of the two pages
	// opens, and only a true reply goes on to onSuccess.
	if (profile?.basicProfileStatus == 2) {
		val authResult = JSBridge.router().requestWithDefaults<Unit, Boolean>("setBasicProfile")
		if (authResult == true) {
			originSuccess()
		} else {
			// Any other reply gives onError a CancelFailure, which showFailure keeps silent.
			onError?.invoke(CancelFailure())
		}
	} else if (profile?.realPersonAuthStatus == 2) {
		val authResult = JSBridge.router().requestWithDefaults<RealAuthType, Boolean>("realPersonAuth") { RealAuthType }
		if (authResult == true) {
			originSuccess()
		} else {
			onError?.invoke(CancelFailure())
		}
	} else { originSuccess() }
}

suspend fun openChatWithUser(
	router: Router2,
	userId: Long,
	openInPlace: Boolean,
	source: ChatSource,
) {
	// GetChat is looked up by user id with the given source.
	val result = UseCaseExecutor.execute(GetChat.Params.ByUserId(userId, true, source))
	if (result is ApiResult.Success) {
		val chat = (result.data as GetChat.Result).chat
		// A success without a chat only logs, when error logging is on; nothing opens.
		if (chat == null) {
			if (AppConfig2.errorLogEnabled) {
				Log.e("CHAT", "cant find this chat with userId -> $userId", null)
			}
		} else if (openInPlace) {
			// openInPlace opens the session page directly; otherwise the session2 deep link is
			// used.
			Chat2SessionPage.openChat(router, chat)
		} else {
			router.openUrlWithDefaults(
				deepLink = "session2", args = mapOf(
					"chat" to chat,
				)
			)
		}
	}
	// Errors are shown as a toast unless their failure type is one showFailure keeps silent.
	if (result is ApiResult.Error) {
		showFailureDefault(result.failure)
	}
}

fun EUser.toPbUserInfo(): User.UserInfo {
    val builder = User.UserInfo.newBuilder()
    builder.userId = userId
    builder.nickname = nickname
    // Nullable strings become empty strings because generated protobuf setters reject null.
    builder.comment = comment.orEmpty()
    builder.avatarUrl = avatarUrl
    // sex is stored as its enum value.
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

    // Prices go into a nested UserSettings message, merged into the builder's settings field.
    val settings = User.UserSettings.newBuilder()
    settings.realVideoPrice = videoPrice
    settings.realVoicePrice = voicePrice
    builder.mergeSettings(settings.build())
    return builder.build()
}

/**
 * Reads a long system property, falling back to [defaultValue] when it is not set.
 */
fun systemProp(
    propertyName: String, defaultValue: Long, minValue: Long = 1L, maxValue: Long = Long.MAX_VALUE
): Long {
    // An unset property gives defaultValue without a range check, so the default is never compared
    // with minValue..maxValue.
    val value = kotlinx.coroutines.internal.systemProp(propertyName) ?: return defaultValue
    // A value that is not a number throws IllegalStateException through error().
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    // With the default bounds 0 fails, because minValue is 1.
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * The Int form is checked with Long bounds and then narrowed; the range check keeps the value
 * within Int.
 */
fun systemProp(
    propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE
): Int = systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

/**
 * Labels 100cm to 250cm, 151 entries; buildHeightLabels in AppUtils uses the narrower 140 to 220
 * range.
 */
fun heightOptions(): Array<String> =
    (100..250).map { "${it}cm" }.toTypedArray()

/**
 * 在局部作用域内构建连续，不需要定义Continuation
 */
suspend fun <R> scopedCoroutine(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        // The ScopeCoroutine acts as both receiver and completion, so the block's children belong
        // to it and it finishes only when they do.
        coroutine.invokeSafely(coroutine, block)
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
            // chargeVipA takes two String arguments, style and reason, and has a null transition.
            arg("style", String::class.java)
            arg("reason", String::class.java)
        }.build()),
    Pair("myUserPageA", ScreenProvider(ScreenBuilder(MineDetailPage::class.java, true, false, Route.FADE_TRANSITION))),
    Pair("userA",
        ScreenProvider(ScreenBuilder(UserPage::class.java, true, false, Route.FADE_TRANSITION)
            .apply { arg("userInfo", UserInfo::class.java) })),
    Pair("selectSexA", ParamScreenBuilder(LoginFragment::class.java, true, false, null).build()),
    Pair("callRecordA", ScreenProvider(ScreenBuilder(MailboxFragment::class.java, true, false, Route.FADE_TRANSITION)))
)

/**
 * Adds five methods to allowsRequestBody's set; the comparison is exact, so lower-case names give
 * false.
 */
fun permitsRequestBody(method: String): Boolean =
    allowsRequestBody(method) || method == "OPTIONS" || method == "DELETE" || method == "PROPFIND" ||
            method == "MKCOL" || method == "LOCK"

/**
 * With a parent the new job is its child; with null it is a root job.
 */
fun createJob(parent: Job? = null): CompletableJob = Job(parent)

/**
 * A thin alias over the standard createCoroutineUnintercepted, imported as stdCreate so this
 * function's name does not clash with it.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R, completion: Continuation<T>
): Continuation<Unit> = this.stdCreate(receiver, completion)

/**
 * A handler in the context takes the exception; if that handler throws, a RuntimeException
 * wrapping its error with the original suppressed goes to the default handling, and with no
 * handler the original goes there directly.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var error = exception
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (handlerError: Throwable) {
        // When the handler rethrows the same exception, it is passed on unwrapped.
        if (exception !== handlerError) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
            addSuppressed(wrapped, exception)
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
    // Example: null plus a gives a; a plus b gives [a, b]; [a, b] plus c adds c in place and
    // returns the same list. An element that is itself an ArrayList cannot be held alone, since
    // the next call would add into it.
    null -> element
    is ArrayList<*> -> {
        (holder as ArrayList<Any?>).add(element)
        holder
    }
    else -> {
        val list = ArrayList<Any?>(4)
        list.add(holder)
        list.add(element)
        list
    }
}

/**
 * A supervisor job keeps one child's failure from cancelling the others; children run on the main
 * dispatcher.
 */
fun createMainScope(): CoroutineScope = ContextScope(createSupervisorJob() + Dispatchers.Main)

/**
 * Result.Failure is the wrapper Result stores for failures; throwOnFailure below recognises it.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Every space becomes an underscore; null passes through.
 */
fun replaceSpaces(text: String?): String? =
    if (text != null && text.contains(" ")) text.replace(" ", "_") else text

/**
 * The video price for video calls, the voice price otherwise.
 */
fun EUser.price(video: Boolean): Int = if (video) videoPrice else voicePrice

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * Children of a supervisor job fail independently of each other.
 */
fun createSupervisorJob(parent: Job? = null): CompletableJob = SupervisorJob(parent)

fun logDaoDebug(message: String): Int = Log.d("greenDAO", message)

/**
 * A linear scan; -1 when the byte is absent.
 */
fun ByteArray.indexOf(element: Byte): Int {
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for (pair in pairs) {
        put(pair.first, pair.second)
    }
}

/**
 * Only the Result.Failure wrapper is unwrapped and thrown; any other value passes.
 */
fun throwOnFailure(result: Any?) {
    if (result is Result.Failure) {
        throw result.exception
    }
}

fun scheduleAction(scheduler: Scheduler, delay: Long = 0L, action: () -> Unit) =
    scheduler.schedule(delay, action)

/**
 * Exceptions from block become ApiResult.Failure while Errors still propagate; the block runs in a
 * child scope through scopedCoroutine.
 */
suspend fun <T> requestResult(block: suspend () -> T): ApiResult<T> = scopedCoroutine {
    try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}

/**
 * A null element matches null slots; any other element is compared with ==, and -1 means absent.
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

/**
 * A context without a Job never throws.
 */
fun ensureActive2(context: CoroutineContext) {
    context[Job]?.ensureActive()
}

fun CoroutineScope.ensureActive2() = ensureActive2(coroutineContext)

fun <T : Failure> T?.showFailure(showLong: Boolean = false) {
    // Cancel, parse, unknown and timeout failures stay silent; any other failure shows its
    // message.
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

/**
 * Blank text and the literal "null", as a null turned into text, are skipped; any exception from
 * ToastUtils is ignored.
 */
fun showToast(text: String? = null, showLong: Boolean = false) {
    if (text.isNullOrBlank() || text == "null") return
    try {
        if (showLong) {
            ToastUtils.showLong(text)
        } else {
            ToastUtils.showShort(text)
        }
    } catch (e: Exception) {
    }

}

fun showToastResource(resId: Int? = null, showLong: Boolean = false) {
    // Null and non-positive ids show nothing, since valid resource ids are positive.
    if (resId == null || resId <= 0) return
    try {
        if (showLong) {
            ToastUtils.showLong(resId)
        } else {
            ToastUtils.showShort(resId)
        }
    } catch (e: Exception) {
    }

}

/**
 * Launches with the scope's own context and passes the scope's Context to block.
 */
fun app.coroutine.ContextScope.launchInScope(block: suspend (Context) -> Unit): Job =
    launch(coroutineContext) {
        block(this@launchInScope.context)
    }

fun userKey(user: EUser?): String {
    // id, name and gender name are joined with @; a null user gives an empty key.
    if (user == null) return ""
    return "${user.id}@${user.name}@${user.gender.name}"
}

/**
 * sex 1 counts as male; any other value, unknown included, does not.
 */
val UserInfo.isMan get() = sex == 1

/**
 * 1 maps to 2, and every other value, not only 2, maps to 1.
 */
inline val Int.otherSide get() = if (this == 1) 2 else 1

/**
 * True for 1 and 2 only.
 */
inline val Int.unCallState get() = this == 1 || this == 2

fun openGallery(router: Router?, context: Context?, onSelected: ((GallerySelection) -> Unit)?) {
    // A null context does nothing, and neither does a null router; the handler is built with the
    // context and onSelected.
    if (context != null) {
        if (router == null) return
        router.openWithHandlerDefaults("gallerySelector", photoHandler = GalleryHandler(context, onSelected))
    }
}

/**
 * All three must hold; hasCall is read only when data is non-empty, because && stops at the first
 * false.
 */
inline val EMessage.isValidCallMessage get() = type == MessageType.Call && data.isNotEmpty() && content.hasCall()

val EMessage.isAutoEnter: Boolean
    get() {
        // Validated first, so a non-call message throws.
        checkMessageStatus()
        return content.call.autoEnter
    }

val EMessage.isReverseCall: Boolean
    get() {
        checkMessageStatus()
        // flag1 equal to 1 marks a reversed call, which sendUser and pbToEntityMessage both read.
        return content.call.flag1 == 1L
    }

/**
 * Works for every message type; for reversed calls sendUser is the remote side.
 */
inline val EMessage.isMe get() = sendUser() == localUser()

fun describeShort(message: EMessage?): String {
    // Builds a colon-separated line: id, chat id, seq, type name, content summary and extra, then
    // revoke and hide markers and, for own messages, the role name; a null message gives an empty
    // line.
    if (message == null) return ""
    val extra = message.extra
    return "" + message.id + ":" + message.chatId + ':' + message.seq + ':' + message.type.name + ':' +
            contentSummary(message.content) + ':' + (extra ?: "") +
            ((if (message.revoked) ":revoke" else "") + (if (message.hidden) ":hide" else "") +
                    (if (message.isMe) "" else if (!message.pinned) "" else "") +
                    (if (message.isMe) "" + message.role.name else ""))
}

fun User.UserInfo.entityUser(updateTime: Long): EUser {
    // sex 1 and 2 map to MALE and FEMALE and any other value to UNKNOWN; toInt narrows age and
    // prices from their proto types.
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
    // A slash is added only when the host lacks one, so h and h/ both give h/text/grow_level_rule;
    // the session id follows as sid.
    val url = (if (!host.endsWith("/")) "$host/" else host) +
            "text/grow_level_rule?sid=" + LoginManager.sessionId
    router.openUrlWithDefaults("web", mapOf("url" to url, "debug" to false))
}

// Converts a result into the state object stored by a coroutine continuation.
fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? {
    val exception = exceptionOrNull()
    return if (exception == null) {
        val value = getOrNull()
        // With an onCancellation handler a success is wrapped, so the handler can run if the value
        // is cancelled before delivery.
        if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
    } else {
        CompletedExceptionally(exception)
    }
}

/**
 * An empty list gives true; the first permission not granted stops the loop with false.
 */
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
    // Level 5 logs as WARN and every other level as DEBUG.
    val logLevel = if (level == 5) Log.WARN else Log.DEBUG
    var logMessage = message
    if (t != null) {
        logMessage = logMessage + "\n" + Log.getStackTraceString(t)
    }
    val length = logMessage.length
    var i = 0
    // A 9,000-character line with no newline prints as chunks of 4,000, 4,000 and 1,000
    // characters.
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
        // Skips the newline character itself, so it never appears in the output.
        i++
    }
}

/**
 * A missing or invalid colour falls back to defaultColor; an invalid default throws.
 */
fun parseColorOrDefault(color: String?, defaultColor: String = "#000000"): Int {
    if (color.isNullOrEmpty()) return Color.parseColor(defaultColor)
    return try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.parseColor(defaultColor)
    }
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    // transform wins; CharSequences and Chars are appended directly, other values via toString,
    // and a null goes through the CharSequence branch.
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
    // The directory's first segments.size entries hold each segment's end offset. With segments of
    // 3 and 5 bytes (ends 3 and 8), pos 2 searches 3 and finds index 0, while pos 3 searches 4,
    // misses, and inv gives insertion point 1.
    val i = directory.binarySearch(pos + 1, 0, segments.size)
    return if (i >= 0) i else i.inv()
}

/**
 * Compares byteCount bytes from each offset; the ranges must lie within both arrays or an index
 * exception is thrown.
 */
fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

/**
 * True when the level is below the limit and there is no VIP level; the limits default to 30 and
 * 50, so level 25 without VIP under the primary limit gives true.
 */
fun isUnderLevelLimit(primary: Boolean): Boolean {
    val limit = if (primary) {
        AppConfigHolder.paramConf?.primaryLevelLimit ?: 30
    } else {
        AppConfigHolder.paramConf?.secondaryLevelLimit ?: 50
    }
    return LoginManager.userLevel < limit && LoginManager.vipLevel <= 0
}

/**
 * constrainOnce makes a second iteration throw IllegalStateException, because the iterator can
 * only be walked once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

/**
 * An immutable set of exactly one element.
 */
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
    // Example: 12 gives 12 / 0.75 + 1 = 17, 2 gives 3, and 2^30 or more gives Int.MAX_VALUE;
    // negatives are returned unchanged.
    return when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < 1 shl 30 -> (expectedSize / 0.75F + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}

// Maps value linearly from [fromMin, fromMax] to [toMin, toMax].
fun mapRange(value: Double, fromMin: Double, fromMax: Double, toMin: Double, toMax: Double): Double {
    // Example: 5 from 0..10 onto 100..200 gives 150; equal fromMin and fromMax divide by zero and
    // give infinity or NaN.
    return (toMax - toMin) * ((value - fromMin) / (fromMax - fromMin)) + toMin
}

/**
 * Example: 0x11223344 becomes 0x44332211.
 */
fun reverseBytes(value: Int): Int {
    return ((value and 0xff) shl 24) or
            ((value and 0xffffff.inv()) ushr 24) or
            ((value and 0xff0000) ushr 8) or
            ((value and 0xff00) shl 8)
}

/**
 * The same for 64 bits: each of the eight bytes moves to its mirrored position.
 */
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
    // The alpha byte is dropped: 0xFF336699 gives [51, 102, 153].
    return intArrayOf((color shr 16) and 0xff, (color shr 8) and 0xff, color and 0xff)
}

// ---- app.util functions other files import (each the top-level form of an AppUtils member).

@JvmName("showFailureDefaultOf")
fun Failure?.showFailureDefault(showLong: Boolean = false) = AppUtils.showFailureDefault(this, showLong)

/**
 * Shows failure through showFailure, silent for cancel, parse, unknown and timeout failures.
 */
fun showFailureDefault(failure: Failure?, showLong: Boolean = false) = AppUtils.showFailureDefault(failure, showLong)

@JvmName("showToastResOf")
fun Context.showToastRes(resId: Int, showLong: Boolean = false) = AppUtils.showToastRes(this, resId, showLong)

fun showToastRes(context: Context?, resId: Int, showLong: Boolean = false) = AppUtils.showToastRes(context, resId, showLong)

fun Context.showToast(resId: Int) = AppUtils.showToastRes(this, resId)

/**
 * A null CharSequence shows nothing.
 */
fun Context.showToast(text: CharSequence?): Unit = app.util.showToast(text?.toString(), false)

fun showToastDefault(msg: String?) = showToast(msg, false)

fun toast(msg: String?) = showToast(msg, false)

fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = AppUtils.mapOfPairs(*pairs)

fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> = AppUtils.singletonMapOf(pair)

fun <T, K> MutableList<T>.addAllDistinctBy(items: Iterable<T>, key: (T) -> K): Boolean =
    AppUtils.addAllDistinctBy(this, items, key)

fun createScope(context: CoroutineContext): CoroutineScope = AppUtils.createScope(context)

fun startAsync(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context, start, block)

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

fun CoroutineScope.launchOn(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, block = block)

fun CoroutineScope.launchWithContext(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, block = block)

/** Whether the scope's job (if it has one) is still active. */
fun CoroutineScope.isScopeActive(): Boolean = coroutineContext[Job]?.isActive ?: true

fun Any.logTag(): String = AppUtils.logTag(this)

/**
 * Uses GONE rather than INVISIBLE, so the hidden view takes no space.
 */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** dp in pixels on this device. */
val Int.dp: Int get() = dpToPx(this.toFloat())

val Float.dp: Int get() = dpToPx(this)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5,
 * truncated to 28.
 */
fun dpToPx(dp: Float): Int = (dp * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

/**
 * The Kotlin entry to the auth gate; the variants below differ only in name or receiver.
 */
fun checkAuthAndRun(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(activity, code, block)

fun checkAuthAndRunWithDefaults(activity: FragmentActivity?, type: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(activity, type, block)

@JvmName("checkAuthAndRunWithDefaultsOf")
fun FragmentActivity?.checkAuthAndRunWithDefaults(type: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(this, type, block)

fun checkAuthAndRunWithCommon(activity: FragmentActivity?, type: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(activity, type, block)

/**
 * Unlike AppUtils.checkAuthStatus this form is not suspend: it launches the gated check and
 * returns its Job.
 */
fun checkAuthStatus(activity: FragmentActivity?, funcId: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(activity, funcId, block)

@JvmName("checkAuthStatusOf")
fun FragmentActivity?.checkAuthStatus(funcId: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(this, funcId, block)

@JvmName("checkRealNameAndShowOf")
fun Router2.checkRealNameAndShow(activity: FragmentActivity?) = AppUtils.checkRealNameAndShow(this, activity)

fun checkRealNameAndShow(router: Router2, activity: FragmentActivity?) = AppUtils.checkRealNameAndShow(router, activity)

/** Lower-case hex MD5 of the UTF-8 bytes of [text]. */
fun md5(text: String): String =
    java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { String.format("%02x", it) }

/** The reason shown when the function of [code] needs VIP (the customer-service dialog fills it in). */
fun errorTextFor(code: Int): String = when (code) {
    // Every branch, the fallback included, gets 暂不可用 appended after the when.
    18 -> "语音通话"
    19 -> "视频通话"
    33 -> "私聊"
    34 -> "派对"
    39 -> "查看用户资料"
    40 -> "打招呼"
    else -> "该功能"
} + "暂不可用"

/** Runs [block] (a suspend lambda class taking the scope) in [context] and gives its value. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runInContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): T =
    withContext(context) { suspendCoroutineUninterceptedOrReturn<T> { cont -> block.invoke(this, cont) } }

/** Throws unless [message] is a call message (which holds the call's details). */
fun requireValidCallMessage(message: EMessage) {
    // Only the type is checked; callers read the call content themselves.
    require(message.type == MessageType.Call) { "not a call message: ${message.type}" }
}

/**
 * Throws for non-call messages, because isVideoCall validates first.
 */
val EMessage.isVideoCall: Boolean get() = AppUtils.isVideoCall(this)

/**
 * Plain negation, so every call that is not video counts as voice.
 */
val EMessage.isVoiceCall: Boolean get() = !AppUtils.isVideoCall(this)

fun String?.show(showLong: Boolean = false) = showToast(this, showLong)

@JvmName("showFailureToast")
fun Failure?.show(showLong: Boolean = false) = showFailure(showLong)

fun createClassicsHeader(context: Context?) = AppUtils.createClassicsHeader(context)

@JvmName("createClassicsHeaderOf")
fun Context?.createClassicsHeader() = AppUtils.createClassicsHeader(this)

fun View.findViewBinding(): com.bumptech.glide.RequestManager = AppUtils.findViewBinding(this)

fun <A, B, R> combineLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    AppUtils.combineLiveData(a, b, combine)

/**
 * Unlike the top-level combineLiveData, this one emits on the first value of either source and
 * passes nullable values.
 */
@JvmName("combineLiveDataWith")
fun <A, B, R> LiveData<A>.combineLiveData(other: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    with(AppUtils) { this@combineLiveData.combineWith(other, combine) }

suspend fun routeUri(str: String?, router: Router2, activity: MainActivity?) = AppUtils.routeUri(str, router, activity)

fun Failure?.showDefault(showLong: Boolean = false) = showFailure(showLong)

/** The other side of a call message. */
val EMessage.remoteUser: EUser get() = with(AppUtils) { remoteUser() }

/** Who started the call of a call message. */
val EMessage.caller: EUser get() = with(AppUtils) { sendUser() }

/** The not-enough-coins charge dialog for the activity's user. */
suspend fun showNotEnoughCoinDialog(activity: MainActivity, @Suppress("UNUSED_PARAMETER") router: Router2) =
    AppUtils.showNotEnoughCoinDialog(activity, androidx.lifecycle.ViewModelProvider(activity)[UserViewModel::class.java])

/** An alert with the text of [resId] and one button; true when it is pressed. */
suspend fun showSingleActionAlert(activity: RouterActivity, resId: Int): Boolean? =
    ConfirmDialog.show(message = activity.getString(resId), showCancel = false, router = activity.router)

suspend fun loginAndFetchConfig(
    activity: RouterActivity, authRequired: Boolean, onFailure: suspend (Failure) -> Unit, onLoggedIn: suspend () -> Unit
) = AppUtils.loginAndFetchConfig(activity, authRequired, onFailure, onLoggedIn)

@JvmName("loginAndFetchConfigOf")
suspend fun RouterActivity.loginAndFetchConfig(
    authRequired: Boolean, onFailure: suspend (Failure) -> Unit, onLoggedIn: suspend () -> Unit
) = AppUtils.loginAndFetchConfig(this, authRequired, onFailure, onLoggedIn)

suspend fun confirmPrivacy(router: Router2): Boolean = AppUtils.confirmPrivacy(router)

/** Shows the view when [show], else leaves it as it is. */
fun View.visible(show: Boolean) {
    // false leaves visibility unchanged, unlike visibleIf.
    if (show) visibility = View.VISIBLE
}

/** Hides the view (GONE) when [hide], else leaves it as it is. */
fun View.gone(hide: Boolean) {
    if (hide) visibility = View.GONE
}

/**
 * The inverse of visibleIf: true hides with GONE, false shows.
 */
fun View.goneIf(hide: Boolean) {
    visibility = if (hide) View.GONE else View.VISIBLE
}

/** Fades the view in (from transparent, shown) over 300 ms. */
fun View.fadeIn() {
    // alpha is reset to 0 before showing, so the fade always starts from transparent.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(300L).start()
}

/** Fades the view out over 300 ms, then hides it (GONE). */
fun View.fadeOut() {
    // alpha stays 0 after hiding, so a later plain VISIBLE leaves the view transparent until
    // fadeIn resets it.
    animate().alpha(0f).setDuration(300L).withEndAction { visibility = View.GONE }.start()
}

/** Logs [message] at debug level under the caller's class name, when logging is on. */
fun Any.logd(message: String) {
    if (AppConfig.debug) Log.d(logTag(), message)
}

/** The toast for page messages. */
fun notify(message: String?, isLong: Boolean = false) = showToast(message, isLong)

/** The view's lifecycle owner, or null while the page has no view. */
val Fragment.viewLifecycleOwnerOrNull: androidx.lifecycle.LifecycleOwner?
    get() = if (view != null) viewLifecycleOwner else null

fun ensureScopeActive(scope: CoroutineScope) = AppUtils.ensureScopeActive(scope)

fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit): Job = AppUtils.launchSafely(this, block)

/**
 * A plain launch with the scope's context; failures in block are not caught here.
 */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/**
 * Runs block on the main dispatcher after delayMillis; 0 runs it at the next main dispatch.
 */
fun CoroutineScope.invokeWithDefaults(delayMillis: Long = 0L, block: () -> Unit): Job =
    AppUtils.invokeWithDefaults(this, delayMillis, block, 0, null)

fun LayoutInflater.inflateAndAttach(layoutId: Int, parent: ViewGroup): View = AppUtils.inflateAndAttach(this, layoutId, parent)

fun appPackageName(): String = AppUtils.getAppPackageName()

/** The object as JSON (the app's Gson). */
fun Any.toJson(): String = JsonCodec.get().toJson(this)

/**
 * Falls back when this is null or not a parseable colour; fallback itself must parse.
 */
fun String?.asColorOr(fallback: String): Int = AppUtils.parseColorOr(this, fallback)

fun EMessage.callStatus(): Session.Chat2CallStatus = with(AppUtils) { callStatus() }

/**
 * Computed on each read and throws for non-call messages.
 */
val EMessage.callPrice: Int get() = with(AppUtils) { callPrice() }

fun remoteUser(message: EMessage): EUser = with(AppUtils) { message.remoteUser() }

/** Who started the call of [message]. */
fun callInitiator(message: EMessage): EUser = with(AppUtils) { message.sendUser() }

/** dp to px on this device (Java and Kotlin callers of app.util.DensityUtils). */
object DensityUtils {
    /**
     * Every method here goes through app.util.dpToPx, so all of the names give the same pixel
     * count for the same dp.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = app.util.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = app.util.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = app.util.dpToPx(dp)

    @JvmStatic
    fun dp2Px(dp: Float): Int = app.util.dpToPx(dp)

    @JvmStatic
    fun dp2Px(dp: Int): Int = app.util.dpToPx(dp)
}

fun <A, B, R> doubleLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    AppUtils.combineLiveData(a, b, combine)

/**
 * Emits only once both sources have a value, unlike AppUtils.combineWith, which starts with nulls.
 */
fun <A, B, R> LiveData<A>.combineWith(other: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    AppUtils.combineLiveData(this, other, combine)

/** Inflates [layoutId] into [parent] without attaching it (the caller adds it). */
fun LayoutInflater.inflateItem(layoutId: Int, parent: ViewGroup): View = inflate(layoutId, parent, false)

/** Runs [onClick] on each click of the view; the view is returned for chaining. */
fun <V : View> V.clicks(onClick: () -> Unit): V = apply { setOnClickListener { onClick() } }

/** The auth gate ([checkAuthAndRun]) under the names the profile and match pages use. */
fun runWithCheck(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? = AppUtils.checkAuthAndRun(activity, code, block)

fun runChecked(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? = AppUtils.checkAuthAndRun(activity, code, block)

fun showErrorToast(failure: Failure?) = failure.showFailure()

/** Whether the logged-in user sent [this] message. */
fun EMessage.isSentBySelf(): Boolean = isMe

/** The other side of the message. */
fun EMessage.targetUser(): EUser = with(AppUtils) { remoteUser() }
