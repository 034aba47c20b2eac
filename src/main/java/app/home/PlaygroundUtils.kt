/*
 * Holds shared home-screen state and suspend helpers for recharge, check-in, invite and payment
 * flows, plus the routine that assembles the start-up pop-ups. checkoutActivities is the hub: it
 * reloads the dashboard into the shared field, then builds teenager, say-hi, newbie and location
 * pop-ups from it. It merges them into RealTimePopUpController's queue, while the check-in pop-up
 * is shown apart through a launched job. The cached latitude and longitude written by
 * fetchLocation are read later by the say-hi lookup. Launches use an empty context, so they get
 * the default dispatcher and no parent job.
 */
package app.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.util.Log
import app.alert.helper.PopUpBase
import app.alert.helper.PopUpIdSelector
import app.net.ApiResult
import app.chat.api.ChatApi
import app.chat.session.fetchWithRetry
import app.chat.session.openUrlWithDefaults
import app.config.AppConfig2
import app.config.AppConfigHolder
import app.home.recommend.RecommendRepository
import app.layout.PreferenceStore
import app.location.permission.MatchRequester
import app.layout.UserPrefs
import app.login.SessionUtils
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.payment.charge.CoinChargeRequest
import app.router.Router2
import app.util.addAllDistinctBy
import app.util.hasPermissions
import app.util.showFailureDefault
import app.web.urlToIntent
import app.widget.job.dialog.CheckInDialog
import app.widget.job.dialog.ConfirmDialog
import com.talnomex.android.R
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pub.fury.im.common.error.CancelFailure
import pub.fury.im.features.playground.DashboardResp
import pub.fury.lib.meta.Failure
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object PlaygroundUtils: CoroutineScope {
    /**
     * Replaced on every checkoutActivities call; buildCheckInToPopUps reads it, so it must be set
     * before that builder runs.
     */
    @JvmField var dashboard: DashboardResp? = null
    /**
     * Written only from the fetchLocation callback; both coordinates are reset together when no
     * location comes back.
     */
    @JvmField var latitude = ""
    @JvmField var longitude = ""

    val LOCATION_PERMISSIONS =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Holds the last check-in display job so a repeated checkoutActivities can cancel it before
     * starting another.
     */
    @JvmField var popUpJob: Job? = null

    /**
     * With isToken the call runs under the CheckInDialog spinner and maps the API result to the
     * callbacks. Without it the user is only offered the settings page, and onFailure fires
     * whether or not they confirm.
     */
    suspend fun phoneRecharge(context: Context, router: Router2?,isToken:Boolean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (router == null) return onFailure()
        if(isToken){
            CheckInDialog.show(router)
            // 开始请求
            when(val r = fetchWithRetry { ChatApi.instance.service().phoneRecharge(it) }){
                is ApiResult.ApiSuccess ->{
                    // Both result branches dismiss the spinner before calling back, so a callback
                    // that opens new UI never sits beneath it.
                    CheckInDialog.dismiss(router)
                    onSuccess()
                }
                is ApiResult.ApiError ->{
                    CheckInDialog.dismiss(router)
                    onFailure()
                }
            }
        }else {
            val confirm = ConfirmDialog.show(
                router = router,
                title = context.getString(R.string.dialog_default_title),
                message = context.getString(R.string.getPhoneChargeSignTxt),
                cancelable = true,
                showConfirmBtn = true,
                showCloseBtn = false,
                confirmBtnText = context.getString(R.string.page_action_confirm),
                cancelBtnText = context.getString(R.string.page_action_cancel)
            )
            if (confirm == true) {
                // 去设置页面
               router.openUrlWithDefaults("settings")
            }
            // Reached after the dialog closes on either choice, so the caller always treats the
            // missing token as a failed recharge.
            onFailure()
        }
    }

    /**
     * Same flow as phoneRecharge with the branches inverted and a "to settings" confirm label. A
     * missing token returns early, so no request is sent.
     */
    suspend fun phoneRechargeSign(context: Context, router: Router2?,isToken:Boolean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (router == null) return onFailure()
        if(!isToken){
            val confirm = ConfirmDialog.show(
                router = router,
                title = context.getString(R.string.dialog_default_title),
                message = context.getString(R.string.getPhoneChargeSignTxt),
                cancelable = true,
                showConfirmBtn = true,
                showCloseBtn = false,
                confirmBtnText = context.getString(R.string.to_setting),
                cancelBtnText = context.getString(R.string.page_action_cancel)
            )
            if (confirm == true) {
                // 去设置页面
                router.openUrlWithDefaults("settings")
            }
            onFailure()
            return
        }
        CheckInDialog.show(router)
        // 开始请求
        when(val r = fetchWithRetry { ChatApi.instance.service().phoneRechargeSign(it) }){
            is ApiResult.ApiSuccess ->{
                CheckInDialog.dismiss(router)
                onSuccess()
            }
            is ApiResult.ApiError ->{
                CheckInDialog.dismiss(router)
                onFailure()
            }
        }
    }

    suspend fun checkoutActivities(context: Context){
        // Fetched first because the newbie rewards and check-in builders below both read the
        // dashboard field.
        dashboard = initDashboard()
        val popUps = mutableListOf<PopUpBase>()
        if(!"yingyongbao".equals("beauty",ignoreCase = true)) {
            val isTeen: Boolean = AppConfigHolder.teenagerMode?.enabled ?: false
            // A missing teenagerMode config counts as disabled. Once enabled, the modal is queued
            // until the "teenager_mode_known" flag is set to true.
            if (isTeen) {
                val first = PreferenceStore.prefs().getBoolean("teenager_mode_known", false)
                if (!first) {
                    popUps += PopUpBase(
                        "teenager_mode_modal",
                        "teenager_mode_modal",
                        "teenagerInterceptDialog", null, null
                    )
                }
            }
        }
        // sayhi
        buildShowRecommendPopUps()?.let { popUps += it }
        // 新人奖励
        val newbieRewards = dashboard?.newbieRewards?.takeIf { it.isNotEmpty() }
        // takeIf turns an empty rewards list into null, so an empty list adds no pop-up. It is
        // copied into an ArrayList for the payload map.
        if (newbieRewards != null) {
            if (AppConfig2.debug) Log.d("PLAYGROUND", "addNewUserRewardsDialog $newbieRewards")
            popUps.add(
                PopUpBase(
                    "newbie_gift",
                    "newbie_gift",
                    "rewards",
                    mapOf("rewards" to ArrayList(newbieRewards)),
                    NewbieGiftAction(context)
                )
            )
        }
        // 打卡提醒
        buildCheckInToPopUps()?.let {
            // The check-in pop-up skips the queue merge below and goes straight to showPopUp.
            // Cancelling the old job keeps two check-in displays from racing.
            popUpJob?.cancel()
            popUpJob = launch {
                RealTimePopUpController.instance.showPopUp(it)
            }
        }
        // 请求位置信息
        if (hasPermissions(context, LOCATION_PERMISSIONS)){  // 已授权获取位置
            fetchLocation(context)
        }else if (SessionUtils.getUid()?.let { uid ->
            val last = UserPrefs.prefsFor(uid).getLong("location_alert_show_time", 0)
            // The prompt is shown again only after a full day. If it was last shown at T, a check
            // at T+23h gives a negative result and adds nothing, while T+25h adds it. A stored 0
            // means never shown.
            last <= 0 || System.currentTimeMillis() - last - 24 * 3600 * 1000 >= 0
        } == true){ // 未授权, 需要弹窗询问
            popUps.add(PopUpBase(
                "location_request",
                "location_request",
                "locationRequest", null,
                {
                    // The timestamp is stored only when the pop-up's action runs, not when it is
                    // queued.
                    SessionUtils.getUid()?.let { uid ->
                        UserPrefs.prefsFor(uid).putLong("location_alert_show_time", System.currentTimeMillis())
                    }
                }
            ))
        }
        // 执行添加
        val droits = RealTimePopUpController.instance
        // The live queue is snapshotted before it is cleared, so entries already waiting are kept.
        val actual: List<PopUpBase> = droits.popUpQueue.toMutableList()
        val req: MutableList<PopUpBase> = popUps.toMutableList()
        // req starts with the new pop-ups and then gains the queued ones through addAllDistinctBy,
        // keyed by PopUpIdSelector. Newly built pop-ups therefore go ahead of those already
        // queued.
        req.addAllDistinctBy(actual, PopUpIdSelector.INSTANCE)
        droits.popUpQueue.removeAllElements()
        droits.popUpQueue.addAll(req)
        // The queue is emptied and refilled before flush, so flush sees the merged order.
        droits.flush()
    }

    suspend fun autoCheckIn(router: Router2?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (router == null) return onFailure()
        CheckInDialog.show(router)
        // 开始请求
        when(val r = fetchWithRetry { ChatApi.instance.service().autoCheckIn(it) }){
            is ApiResult.ApiSuccess ->{
                val resp = r.value
                // Props are refreshed before the spinner is dismissed, so onSuccess runs after
                // that refresh.
                SessionUtils.refreshProps()
                CheckInDialog.dismiss(router)
                onSuccess()
            }
            is ApiResult.ApiError ->{
                CheckInDialog.dismiss(router)
                // On failure the default failure UI is shown before onFailure, so callers need not
                // report the error again.
                r.failure.showFailureDefault()
                onFailure()
            }
        }
    }

    private suspend fun buildCheckInToPopUps(): PopUpBase? {
        val dashboard = dashboard ?: return null
        if(!dashboard.checkInEnabled) return null
        // unwrap yields null on a failed request, so no check-in pop-up is built. A null or empty
        // items list gives the same result.
        val checkInDetail = fetchWithRetry { ChatApi.instance.service().checkInDetail(it) }.unwrap() ?: return null
        val items = checkInDetail.items ?: return null
        if(items.isEmpty()) return null
        return PopUpBase(
            "check_in",
            "daily_check_in",
            "checkIn",
            mapOf("items" to items), null
        )
    }

    /**
     * Read only by buildShowRecommendPopUps and set only through setNeedShowRecommend.
     */
    @JvmField var recommendEnabled = false

    /** Login turns the say-hi recommendation pop-up on or off. */
    fun setNeedShowRecommend(need: Boolean) {
        recommendEnabled = need
    }

    private suspend fun buildShowRecommendPopUps(): PopUpBase? {
        if(!recommendEnabled) return null
        // A null or empty user list means no say-hi pop-up.
        val resp = RecommendRepository.fetchUsers(latitude, longitude) ?: return null
        if (resp.isEmpty()) return null
        val lifts = ArrayList(resp)
        return PopUpBase(
            "sayhi",
            "sayhi",
            "sayhi",
            mapOf("users" to lifts),
            {
                // The pop-up's action sends SayHi for the full fetched list on the main
                // dispatcher. It runs in this object's scope, so it is not tied to the pop-up's
                // lifetime.
                launch(kotlinx.coroutines.Dispatchers.Main) { fetchWithRetry { ChatApi.instance.service().SayHi(resp) } }
            }
        )
    }

    /**
     * Needs both inviteEnabled and invitePermitted to open the invite URL. Each missing flag shows
     * its own explanation dialog and ends with onResult(false). A null router returns with no
     * callback.
     */
    suspend fun invite2(activity: MainActivity, router: Router2?, url: String, onResult: ((Boolean) -> Unit)){
        if (router == null) return
        val deviceFeat = SessionUtils.getUserInfo()?.inviteEnabled ?: false
        val broadcast = SessionUtils.getUserInfo()?.invitePermitted ?: false
        if (deviceFeat) {
            if (!broadcast) {
                val confirm = ConfirmDialog.show(
                    router = router,
                    title = activity.getString(R.string.dialog_default_title),
                    message = activity.getString(R.string.page_invite_desc1),
                    cancelable = true,
                    showConfirmBtn = true,
                    showCloseBtn = false,
                    confirmBtnText = activity.getString(R.string.to_setting),
                    cancelBtnText = activity.getString(R.string.page_action_cancel),
                )
                if (confirm == true) {
                    // 去设置页面
                    router.openUrlWithDefaults("setting")
                }
                onResult(false)
                return
            }
            val intent: Intent = urlToIntent(url)
            // resolveActivity guards startActivity. When no app handles the URL, the result is
            // false and nothing is launched.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
                onResult(true)
            } else onResult(false)
            return
        }
        val confirm = ConfirmDialog.show(
            router = router,
            title = activity.getString(R.string.dialog_default_title),
            message = activity.getString(R.string.page_invite_desc),
            cancelable = true,
            showConfirmBtn = true,
            showCloseBtn = false,
            confirmBtnText = activity.getString(R.string.to_setting),
            cancelBtnText = activity.getString(R.string.page_action_cancel),
        )
        if (confirm == true) {
            // 去设置页面
           router.openUrlWithDefaults("setting")
        }
        onResult(false)
    }

    suspend fun initDashboard(): DashboardResp? {
        // A failed fetch unwraps to null, which callers treat as having no dashboard.
        return fetchWithRetry { ChatApi.instance.service().dashboard(it) }.unwrap()
    }

    suspend fun chargeCoins(
        context: Context,
        router: Router2?,
        onSuccess: () -> Unit,
        onFailure: (Failure) -> Unit
    ) {
        if (router == null) {
            // A missing router is reported as a CancelFailure, not as an API error.
            onFailure(CancelFailure())
        } else {
            val source = ChargeSource.WEB
            val payScene = source.payScene()
            // The charge request object is passed to coroutineScope as its block, so this call
            // suspends until the whole charge flow returns an ApiResult.
            when(val r = coroutineScope(CoinChargeRequest(router, source, 0, payScene, context, null, null))) {
                is ApiResult.ApiError -> {
                    onFailure(r.failure)
                }
                is ApiResult.ApiSuccess -> {
                    val coins = r.value
                    onSuccess()
                }
            }
        }
    }

    suspend fun chargeVip(
        context: Context,
        router: Router2?,
        productId: String?,
        onSuccess: () -> Unit,
        onFailure: (Failure) -> Unit
    ) {
        if (router == null) return onFailure(CancelFailure())
        val source = ChargeSource.GET_PHONE_CHARGE
        val payScene = source.payScene()
        // Charges through the phone-charge source with the given productId. Errors pass the
        // request's own Failure to onFailure.
        when(val r = coroutineScope(ChargeRequest(false, router, source, payScene, productId, context, null, null))) {
            is ApiResult.ApiError -> {
                onFailure(r.failure)
            }
            is ApiResult.ApiSuccess -> {
                val successResult = r.value
                onSuccess()
            }
        }
    }

    fun requestLocation(onLocationGet: (String, String) -> Unit) {
        // Hands back the cached values at once without refreshing them, so callers before any
        // fetch get the initial empty strings.
        onLocationGet(latitude, longitude)
    }

    fun fetchLocation(context: Context){
        // Coordinates are stored as strings. A null location resets both fields, so the say-hi
        // lookup never pairs a new latitude with an old longitude.
        MatchRequester.requestPermission(context, "") { location ->
            latitude = location?.latitude?.toString() ?: ""
            longitude = location?.longitude?.toString() ?: ""
        }
    }

    /**
     * An empty context means launches here use Dispatchers.Default unless told otherwise, and have
     * no parent job to cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
