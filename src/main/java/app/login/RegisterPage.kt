/*
 * Drives the sign-up screen: the user picks a sex, the privacy box must be ticked or confirmed,
 * and then one of three logins starts: carrier one-click through PhoneAuthManager, WeChat through
 * WechatAuth, or the separate mobileLogin page. The sex field is passed to all three paths. While
 * the page is resumed, a coroutine redraws a drifting, highlighted people count every three
 * seconds, and models decoded from the "top_models" argument feed a looping scroller. onPause and
 * onDestroyView stop both, and onResume starts them again.
 */
package app.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.R
import app.dialog.loading.LoadingPage
import app.layout.LayoutTracker
import app.layout.TextSpans
import app.util.idJsonEncoder
import app.util.login
import app.util.loginAndFetchConfig
import app.util.notify
import app.util.showFailure
import app.util.textSpan
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.talnomex.android.features.login.RegisterTopModal
import com.talnomex.android.widget.loop.LoopScrollView
import core.debug.logd
import app.auth.mobile.AuthType
import app.auth.mobile.PhoneAuthManager
import app.net.ApiResult
import app.config.AppConfigHolder
import app.base.BaseFragment2
import core.platform.router.ui.highlightColor
import core.platform.track.OnceLayout
import core.ui.ext.buildWebUrl
import core.ui.ext.handleInsets
import app.chat.session.openRoute
import core.wechat.WechatAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlin.random.Random
import pub.fury.login.mobauth.MobAuthCancel
import pub.fury.login.mobauth.MobAuthSdkError
import pub.fury.login.mobauth.MobAuthSdkFailure
import pub.fury.login.mobauth.MobAuthTokenEmptyFailure
import pub.fury.platform.router.ui.RouterActivity
import com.talnomex.android.layout.recordLogin
import pub.fury.analytics.event.LoginType

/**
 * Open so that a subclass can override the setup steps and the sex, counter and model bindings.
 */
open class RegisterPage : BaseFragment2() {

    /**
     * Only 1 or 2 is used. With 1 the man icon shows and the woman mask is visible; with 2 it is
     * the other way round.
     */
    @IntRange(from = 1, to = 2)
    private var sex = 1

    override val layoutRes: Int = R.layout.fragment_register

    /**
     * This is a field of the fragment, not of its view, so the "message" argument is shown once
     * per instance even when the view is created again.
     */
    private var messageShown = false

    /**
     * The value outlives pauses, so a resumed loop continues from the last count instead of
     * drawing a fresh start. It is only zero before the first step.
     */
    private var randomPeopleCount: Int = 0

    private var wechatLoginInProgress = false

    /**
     * When true, each step subtracts. It is set when the count reaches 5000 and cleared when it
     * falls to 2000 or below.
     */
    private var randomPeopleIncreasing: Boolean = false

    private var topModels: List<RegisterTopModal> = emptyList()

    /**
     * A single binder is reused, and bindTopModels refills its modals list in place.
     */
    private var adapter: TopModalBinder = TopModalBinder()

    /**
     * Holds the counter loop, so it can be cancelled before a restart and on pause or view
     * teardown.
     */
    private var randomPeopleJob: Job? = null

    /**
     * Public so that other code can make back presses send the task to the background.
     */
    @JvmField var backPressBlocked = false

    override val layoutId: Int get() = layoutRes

    /**
     * Stops the counter and the scroller before the view goes away, because both touch views of
     * this page.
     */
    override fun onDestroyView() {
        randomPeopleJob?.cancel()
        loopScrollView?.stop()
        super.onDestroyView()
    }

    val loopScrollView: LoopScrollView?
        get() = view?.findViewById(R.id.loop_view)

    // Views of fragment_register, looked up in the current view; null while there is none.
    private val sexWomanCheckedIcon: View?
        get() = view?.findViewById(com.talnomex.android.R.id.sexWomanCheckedIcon)

    private val sexManCheckedIcon: View?
        get() = view?.findViewById(com.talnomex.android.R.id.sexManCheckedIcon)

    private val manUnSelectMask: View?
        get() = view?.findViewById(com.talnomex.android.R.id.manUnSelectMask)

    private val womanUnSelectMask: View?
        get() = view?.findViewById(com.talnomex.android.R.id.womanUnSelectMask)

    private val matchOppositeSexTextTips: TextView?
        get() = view?.findViewById(com.talnomex.android.R.id.matchOppositeSexTextTips)

    private val registerRoot: View?
        get() = view?.findViewById(com.talnomex.android.R.id.registerRoot)

    private val agreementBottomTip: TextView?
        get() = view?.findViewById(com.talnomex.android.R.id.agreementBottomTip)

    private val sexWomanContainer: View?
        get() = view?.findViewById(com.talnomex.android.R.id.sexWomanContainer)

    private val sexManContainer: View?
        get() = view?.findViewById(com.talnomex.android.R.id.sexManContainer)

    private val mobileLoginQuick: View?
        get() = view?.findViewById(com.talnomex.android.R.id.mobileLoginQuick)

    private val loginInnerSpace: View?
        get() = view?.findViewById(com.talnomex.android.R.id.loginInnerSpace)

    private val wechatLogin: View?
        get() = view?.findViewById(com.talnomex.android.R.id.wechatLogin)

    private val mobileLogin: View?
        get() = view?.findViewById(com.talnomex.android.R.id.mobileLogin)

    private val privacyCheckIcon: CompoundButton?
        get() = view?.findViewById(com.talnomex.android.R.id.privacyCheckIcon)

    /**
     * Work stopped here is started again in onResume.
     */
    override fun onPause() {
        randomPeopleJob?.cancel()
        loopScrollView?.stop()
        super.onPause()
    }

    /**
     * Runs on every resume. The counter job replaces any earlier job, and the models are decoded
     * again from the arguments each time.
     */
    override fun onResume() {
        startRandomPeopleCountJob()
        launchTask(RegisterContentScroller(this))
        launch {
            val res = arguments?.getString("top_models") ?: ""
            // With no argument, topModels keeps its earlier value. The binding already done in
            // onViewCreated stays as it is.
            if (res.isEmpty()) return@launch
            // JSON decoding runs on the IO dispatcher. bindTopModels runs after the coroutine
            // resumes in its launch context.
            topModels = withContext(Dispatchers.IO) {
                idJsonEncoder.decodeFromString(ListSerializer(RegisterTopModal.serializer()), res)
            }
            bindTopModels()
        }
        super.onResume()
    }

    /**
     * 选择性别
     */
    open fun updateSexSelection(@IntRange(from = 1, to = 2) newSex: Int) {
        // reads the current field value; the argument is not used
        sexWomanCheckedIcon?.let { it.isVisible = sex != 1 }
        // The man icon and the woman mask both follow sex == 1. The woman icon and the man mask
        // follow the opposite.
        sexManCheckedIcon?.let { it.isVisible = sex == 1 }

        manUnSelectMask?.let { it.isVisible = sex != 1 }
        womanUnSelectMask?.let { it.isVisible = sex == 1 }
    }

    @MainThread
    open fun startRandomPeopleCountJob() {
        // Cancelling the old job first keeps a single loop writing the text, even if onResume runs
        // again.
        randomPeopleJob?.apply {
            cancel()
            randomPeopleJob = null
        }
        randomPeopleJob = launch {
            while (true) {
                // Ends the loop at the start of each pass once the job is cancelled. The delay
                // below is also a cancellation point.
                this.ensureActive()
                // A first pass from 0 draws a start in 2000..2999. Above 2000 and below 5000, the
                // flag picks the direction of a step of 0..79; the flag starts false, so a start
                // of 2500 climbs.
                if (randomPeopleCount <= 0) {
                    randomPeopleCount = Random.nextInt(2000, 3000)
                } else if (randomPeopleCount >= 5000) {
                    randomPeopleCount -= Random.nextInt(80)
                    randomPeopleIncreasing = true
                } else if (randomPeopleCount <= 2000) {
                    randomPeopleCount += Random.nextInt(80)
                    randomPeopleIncreasing = false
                } else if (randomPeopleIncreasing) {
                    randomPeopleCount -= Random.nextInt(80)
                } else {
                    randomPeopleCount += Random.nextInt(80)
                }
                // The formatted count is placed into the string resource.
                val text = getString(R.string.recent_match_people_count, randomPeopleCount)
                // Finds the first and last characters that parse as digits. These mark the span of
                // the number in the text, so the count is the part that gets colored.
                val start = text.indexOfFirst { it.toString().toIntOrNull() != null }
                val end = text.indexOfLast { it.toString().toIntOrNull() != null }
                // Without a context the loop ends for good. Only startRandomPeopleCountJob starts
                // it again.
                val context = context ?: return@launch
                matchOppositeSexTextTips?.text = TextSpans.foregroundSpan(
                    text,
                    start,
                    end,
                    highlightColor(context)
                )
                delay(3000)
            }
        }
    }

    /**
     * Clearing before adding means repeated calls, from onViewCreated and after decoding, do not
     * duplicate models. The adapter is then set on the scroller again.
     */
    open fun bindTopModels() {
        adapter.modals.apply {
            clear()
            addAll(topModels)
        }
        loopScrollView?.setAdapter(adapter)
    }

    /**
     * Sets the root's top padding to 0 on each insets pass and returns the insets unchanged.
     */
    open fun setupWindowInsets() {
        registerRoot!!.handleInsets { v, insets, _ ->
            v.updatePadding(top = 0)
            insets
        }
    }

    // 用户协议
    open fun setupAgreementTip(view: View) {
        // The LinkMovementMethod is needed so that taps reach the link spans that textSpan builds
        // from the config string.
        agreementBottomTip!!.apply {
            text = textSpan(view.context, router, getString(R.string.config_agreement_bottom_tip))
            linksClickable = true
            movementMethod = LinkMovementMethod()
        }
    }

    @MainThread
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds whatever topModels holds at this point. It is empty until onResume has decoded the
        // argument at least once.
        bindTopModels()
        if (!messageShown) {
            messageShown = true
            notify(arguments?.getString("message") ?: "", isLong = true)
        }

        setupWindowInsets()
        setupAgreementTip(view)
        // Redraws the icons and masks for the kept sex, since a recreated view starts from the
        // layout defaults.
        updateSexSelection(sex)
        // 女性
        sexWomanContainer?.setOnClickListener {
            // Each button ignores taps for 500 ms after a click, which keeps a fast double tap
            // from starting the action twice.
            it.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                if (sex != 2) {
                    // Switching to 2 needs the "selectSex" page to return true. A false or null
                    // result keeps the current sex.
                    if (router.awaitPage("selectSex") as Boolean? == true) {
                        sex = 2
                        updateSexSelection(2)
                    }
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // 男性
        sexManContainer?.setOnClickListener {
            it.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                // Switching to 1 needs no confirmation.
                if (sex != 1) {
                    sex = 1
                    updateSexSelection(1)
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // 移动快捷登录
        mobileLoginQuick?.setOnClickListener {
            it.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                // With the box unticked, the action only runs if the privacy confirm page returns
                // true. See showPrivacyDialogOrNot.
                if (!isPrivacyChecked) {
                    showPrivacyDialogOrNot {
                        onMobileLoginQuickClick()
                    }
                } else {
                    onMobileLoginQuickClick()
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // 登录（默认微信）
        if (AppConfigHolder.wechatLoginConfig()?.appId?.isNotEmpty() == true
            && WechatAuth.isAvailable()
        ) {
            loginInnerSpace!!.visibility = View.VISIBLE
            wechatLogin!!.visibility = View.VISIBLE
        } else {
            loginInnerSpace!!.visibility = View.GONE
            wechatLogin!!.visibility = View.GONE
        }
        // 微信快捷登录
        wechatLogin?.setOnClickListener {
            it.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                if (!isPrivacyChecked) {
                    showPrivacyDialogOrNot {
                        startWechatLogin()
                    }
                } else {
                    startWechatLogin()
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // 手机号登录
        mobileLogin?.setOnClickListener {
            it.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                if (!isPrivacyChecked) {
                    showPrivacyDialogOrNot {
                        goToMobileLogin()
                    }
                } else {
                    goToMobileLogin()
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // 同意服务协议
        privacyCheckIcon!!.run {
            isChecked = false
            buttonTintList = null
        }
    }

    private val isPrivacyChecked: Boolean
        get() = privacyCheckIcon?.isChecked == true

    /**
     * 移动快捷登录
     */
    suspend fun onMobileLoginQuickClick() {
        // The loading page is hidden in each result branch below, before the flow moves on to home
        // or mobileLogin.
        LoadingPage.show(router)
        System.currentTimeMillis()
        val navAct = activity as? RouterActivity
        // PhoneAuthManager is set up with the UI config only when the host is a RouterActivity. A
        // missing secret is passed as an empty string.
        if (navAct != null) {
            val secretKey = AppConfigHolder.thirdPlatform?.aliYun?.secret
            secretKey?.length
            PhoneAuthManager.init(
                navAct.applicationContext,
                secretKey ?: "",
                AuthUIConfig.Builder()
                    .setNavColor(Color.parseColor("#FFFFFF"))
                    .setLogoImgPath("ic_round")
                    .setLogoScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLogBtnText(navAct.getString(R.string.one_click_login))
                    .setLogBtnTextColor(Color.WHITE)
                    .setAppPrivacyOne(
                        navAct.getString(R.string.terms_of_service),
                        buildWebUrl("https://x.account-service.example/html/term/terms_of_service")
                    )
                    .setAppPrivacyTwo(
                        navAct.getString(R.string.privacy_policy),
                        buildWebUrl("https://x.account-service.example/html/term/privacy_policy")
                    )
                    .setSloganTextColor(Color.parseColor("#666666"))
                    .setSloganTextSize(16)
                    .setLogBtnBackgroundPath("bg_mobile_login_btn")
                    .setAppPrivacyColor(Color.BLACK, Color.parseColor("#8970FF"))
                    .setProtocolLayoutGravity(Gravity.CENTER)
                    .setSloganText(navAct.getString(com.mobile.auth.R.string.app_name))
                    .setStatusBarColor(Color.BLACK)
                    .setLightColor(false)
                    .setPrivacyState(false)
                    .create()
            )
        }
        // Only when the check succeeds does the one-click login run. A failed check falls back to
        // the mobileLogin page below.
        val result = PhoneAuthManager.checkAuthAvailable(AuthType.Auth)
        if (result is ApiResult.ApiSuccess) {
            activity?.let {
                // The result holds sid, uid and isNew. The session id and user id are stored
                // before loginAndFetchConfig runs.
                val loginResult = it.login(sex)
                if (loginResult is ApiResult.ApiSuccess) {
                    val auth = loginResult.value
                    Session.setSid(auth.sid)
                    Session.setUid(auth.uid)
                    LoadingPage.hide(router)
                    (it as RouterActivity).loginAndFetchConfig(
                        auth.isNew,
                        { failure -> failure.showFailure() }
                    ) {
                        // On success the flow waits 100 ms, opens /home, marks the session logged
                        // in and records the MobQuick layout event.
                        delay(100)
                        router.openRoute("/home")
                        Session.setLoggedIn(true)
                        LayoutTracker.track(OnceLayout.MobQuick)
                    }
                }
                if (loginResult is ApiResult.ApiError) {
                    val failure = loginResult.value
                    LoadingPage.hide(router)
                    // Each failure except MobAuthCancel falls back to the mobileLogin page. A
                    // cancel only leaves the loading page hidden. Unknown failures are also passed
                    // to Session.reportFailure.
                    when (failure) {
                        is MobAuthSdkFailure -> {
                            notify(failure.msg)
                            goToMobileLogin()
                        }
                        is MobAuthTokenEmptyFailure -> {
                            notify("token is empty")
                            goToMobileLogin()
                        }
                        is MobAuthSdkError -> {
                            notify("SDK REPORT ERROR")
                            logd("MobAuth") { failure.throwable.message }
                            goToMobileLogin()
                        }
                        is MobAuthCancel -> {
                        }
                        else -> {
                            logd("MobAuth") { "report a error -> " + failure.msg }
                            goToMobileLogin()
                            Session.reportFailure(failure)
                        }
                    }
                }
            }
        }
        if (result is ApiResult.ApiError) {
            val failure = result.value
            logd("MobAuth") { "auth mobile report a error -> " + failure.msg }
            LoadingPage.hide(router)
            goToMobileLogin()
        }
    }

    @MainThread
    fun setWechatButtonEnabled(isEnabled: Boolean) {
        // WeChat login turns this off while it runs, and both result callbacks turn it back on.
        wechatLogin?.isEnabled = isEnabled
    }

    /**
     * 微信登录
     */
    @MainThread
    suspend fun startWechatLogin() {
        // While this is true, onBackPressed sends the task to the background instead of showing
        // the intercept page.
        wechatLoginInProgress = true
        setWechatButtonEnabled(false)
        // The callback receives whether the user is new and passes that to loginAndFetchConfig. A
        // failure shows the error, and both outcomes re-enable the button.
        WechatAuth.login(sex) { isNewUser ->
            launch {
                (activity as? RouterActivity)?.loginAndFetchConfig(
                    isNewUser,
                    { failure ->
                        failure.showFailure()
                        setWechatButtonEnabled(true)
                    }
                ) {
                    setWechatButtonEnabled(true)
                    router.openRoute("/home")
                    Session.setLoggedIn(true)
                }
            }
        }
    }

    private fun goToMobileLogin() {
        // Passes the sex and the current box state, so the mobileLogin page can carry both over. A
        // missing box counts as unticked.
        router.showPage(
            "mobileLogin",
            mapOf(
                "sex" to sex,
                "checked_privacy" to (privacyCheckIcon?.isChecked ?: false)
            )
        )
    }

    suspend fun showPrivacyDialogOrNot(confirmListener: suspend () -> Unit) {
        // Unless the config sets showPrivacyConfirm to true, the user only gets a prompt to agree
        // first, and the action never runs.
        if (AppConfigHolder.paramConf?.showPrivacyConfirm != true) {
            context.notify(R.string.yf_request_agree_protocol_first)
            return
        }
        // A null result counts as a refusal. A refusal sends the whole task to the background
        // instead of returning to this page.
        val confirmed = router.awaitPage("privacyConfirm") as Boolean? ?: false
        delay(200)
        if (confirmed) {
            // Ticks the box before the action runs, so later clicks skip the dialog and
            // goToMobileLogin sends checked_privacy as true.
            privacyCheckIcon?.isChecked = true
            confirmListener()
        } else {
            activity?.moveTaskToBack(true)
        }
    }

    override fun onBackPressed() {
        // Any one of the three conditions sends the task to the background. This includes the flag
        // set by config and the public backPressBlocked field.
        if (wechatLoginInProgress || AppConfigHolder.isInterceptDisabled() || backPressBlocked) {
            activity?.moveTaskToBack(true)
        } else {
            // Once the intercept page returns, later back presses move the task to the background;
            // a true result taps the WeChat login.
            router.showPageForResult("wxLoginIntercept") { ResultLambda(this).invoke(it as Boolean?) }
        }
    }

    // The page under the names the register helpers use (RegisterContentScroller, WxLoginCoroutine).
    var topModals: List<RegisterTopModal>
        get() = topModels
        set(value) {
            topModels = value
        }

    val topAdapter: TopModalBinder
        get() = adapter

    /** The sex the WeChat login signs up with. */
    val authType: Int
        get() = sex

    /**
     * Records the login with the WeChat login type.
     */
    fun onWechatLoginSuccess() {
        recordLogin(LoginType.WeChat)
    }

    companion object
}
