/*
 * Holds the signed-in user's session in process-wide objects: uid and sid, the fetched profile,
 * props and auth status. The WeChat and phone login calls store uid and sid both in memory and in
 * PreferenceStore, so getUid and getSid fall back to the stored values whenever the fields are
 * null. getLoginInfo and refreshProps then fill in the profile and props. setProps passes each
 * change to propsLiveData and the registered listeners, and logout clears the session and tells
 * loginStateListener. SessionUtils and Session forward to LoginManager under other names.
 */
package app.login

import android.util.Log
import com.talnomex.android.features.me.AuthStatusInfo
import com.talnomex.android.features.me.NotReadyReasonResp
import com.talnomex.android.features.me.TitanProfileResp
import pub.fury.core.net.api.PropsApi
import pub.fury.core.net.api.SmsApi
import pub.fury.im.model.type.Gender
import app.chat.session.fetchWithRetry
import app.chat.session.safeRequest
import pub.fury.analytics.event.LoginType
import pub.fury.analytics.event.Analytics
import app.net.ApiResult as Result
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import pub.fury.lib.meta.mapResult
import app.config.AppConfig2 as AppConfig
import androidx.lifecycle.MutableLiveData
import com.talnomex.android.features.storage.MmkvStore
import app.user.detail.UserApi
import app.home.PlaygroundUtils
import app.layout.PreferenceStore
import com.talnomex.android.layout.recordLogin
import com.toolkit.app.util.createLazy
import com.toolkit.app.util.showAuthFailure
import com.toolkit.app.util.showFailure
import pub.fury.im.common.error.ApiFailure
import pub.fury.im.domain.entity.EUser
import pub.fury.im.features.user.LoginResp
import pub.fury.im.features.user.PropsResp
import pub.fury.im.features.user.UserInfoRich
import pub.fury.im.features.user.UserProps
import pub.fury.lib.meta.Failure

object LoginManager {

    private val hasLoginTime: Boolean
            by createLazy { PreferenceStore.getLastLoginTime() != null }

    /**
     * In-memory uid: null until a login, setUid or getLoginInfo sets it. getUid falls back to the
     * stored uid.
     */
    @JvmField
    var uid: Long? = null

    /**
     * In-memory sid. getSid falls back to the stored sid while this is null.
     */
    @JvmField
    var sid: String? = null

    var userProps: UserProps? = null

    var profile: TitanProfileResp? = null

    var authStatus: AuthStatusInfo? = null

    val propsLiveData = MutableLiveData<UserProps?>(null)

    /**
     * A LinkedHashSet runs listeners in the order they were added, and adding the same lambda
     * twice keeps only one copy.
     */
    private val propsListeners: MutableSet<((UserProps?) -> Unit)> by createLazy { LinkedHashSet() }

    var notReadyReason: NotReadyReasonResp? = null

    /**
     * On success this copies the profile's fields into the session. On error it only logs, and
     * only when loginDebug is set, so the previous profile stays in place.
     */
    suspend fun getLoginInfo(): Result<TitanProfileResp> =
        fetchWithRetry { UserApi.getApi().getTitanProfile(it) }.also { result ->
            if (result is ApiSuccess) {
                val value = result.value
                profile = value
                uid = value.info.userId
                // Props are set after profile and uid, so a props listener that reads getUserInfo
                // or getUid already sees the new values.
                setProps(value.props)
                authStatus = value.authStatus
                val needShowRecommend = value.recommend.needShowRecommend
                PlaygroundUtils.setNeedShowRecommend(needShowRecommend)
                notReadyReason = value.notReadyReason
                // The profile listener runs last, once every field is updated.
                profileListener?.invoke(value)
            }
            if (result is ApiError) {
                val throwable = result.failure
                if (AppConfig.loginDebug) {
                    Log.e("LOGIN", "refresh user profile error[${throwable.javaClass.simpleName}]: ${throwable.message}", null)
                }
            }
        }


    /**
     * As a member extension, this is reachable only inside LoginManager's scope;
     * SessionUtils.handleAuthError enters it with with(LoginManager). Only an ApiFailure with code
     * 60015 takes showAuthFailure(true); every other failure, including other ApiFailure codes,
     * takes showFailure.
     */
    fun Failure.onAuthError() {
        if (this is ApiFailure && this.code == 60015) {
            this.showAuthFailure(true)
        } else {
            this.showFailure()
        }
    }

    fun getSid(): String? {
        return sid ?: PreferenceStore.getLastSid()
    }

    var uuidGetter: (suspend () -> String)? = null

    fun notifyLoginState(isLogin: Boolean) {
        loginStateListener?.invoke(isLogin)
    }

    /**
     * Throws when no uuidGetter is set. Both login calls read it inside their request block, so it
     * must be assigned before any login.
     */
    suspend fun getUuid(): String = uuidGetter?.let {
        it.invoke()
    } ?: throw IllegalArgumentException("uuidGetter can not be null")

    /**
     * Returns null until a profile has been fetched. Gender 1 maps to MALE, 2 to FEMALE and any
     * other value to UNKNOWN. A missing nickname or avatar becomes "", missing age bounds become
     * 0, and isTitanVip is always true.
     */
    fun toEUser() = getUserInfo()?.run {
        EUser(
            id = userId,
            name = nickname ?: "",
            avatar = avatar ?: "",
            gender = when (this.gender) {
                1 -> Gender.MALE
                2 -> Gender.FEMALE
                else -> Gender.UNKNOWN
            },
            age = age,
            signature = signature,
            isLightVip = isVip,
            isTitanVip = true,
            isFollower = isFollower,
            isInBlackList = isBlocked,
            isFollowing = isFollowing,
            minAge = setting?.minAge ?: 0,
            maxAge = setting?.maxAge ?: 0)
    }

    suspend fun refreshProps(): Result<UserProps> {
        // mapResult keeps only the props part of the response, so the success value is the
        // UserProps themselves.
        val result = fetchWithRetry { PropsApi.getApi().fetchProps(it) }.mapResult {
            this.props
        }
        if (result is ApiSuccess) {
            setProps(result.value)
        }
        if (result is ApiError) {
            val throwable = result.failure
            if (AppConfig.loginDebug) {
                Log.e("LOGIN", "refresh props error[${throwable.javaClass.simpleName}]: ${throwable.message}", null)
            }
        }
        // The result is returned on both paths. On error the existing props are kept.
        return result
    }

    fun isMale(): Boolean {
        return getGender() == 1
    }

    fun isFemale(): Boolean {
        return getGender() == 2
    }

    /**
     * Defaults to 1 when no profile is loaded. So before getLoginInfo succeeds, isMale() is true
     * and isFemale() is false.
     */
    fun getGender(): Int {
        return getUserInfo()?.gender ?: 1
    }

    var profileListener: ((TitanProfileResp?) -> Unit)? = null
    var loginStateListener: ((Boolean) -> Unit)? = null

    fun isRecommendShown(): Boolean {
        return userProps?.recommendShown ?: false
    }

    fun getUid(): Long? {
        return uid ?: PreferenceStore.getLastUid()
    }

    fun getUserInfo(): UserInfoRich? {
        return profile?.info
    }

    suspend fun getSmsCode(phone: String, ticket: String, smsType: Int): Result<Any> {
        return safeRequest { SmsApi.getApi().sendSmsCode(phone, ticket, smsType) }
    }

    /**
     * On success this saves sid and uid in memory and in PreferenceStore. Unlike titanMobileLogin,
     * it does not call recordLogin.
     */
    suspend fun wechatAuth(code: String, appType: Int): Result<LoginResp> {
        val t = safeRequest { OdinLoginApi.getApi().authWechat(getUuid(), code, appType) }
        if (t is ApiSuccess) {
            sid = t.value.sid
            PreferenceStore.setLastSid(sid)
            uid = t.value.userId
            PreferenceStore.setLastUid(uid)
        }
        return t
    }

    suspend fun titanMobileLogin(phoneNo: String,
                         phoneArea: String,
                         smsLen: Int,
                         source: Int,
                         smsCode: String): Result<LoginResp> {
        val result = safeRequest {
            // Callers pass (phone, SMS code, country code, sex, sid) in this order.
            OdinLoginApi.getApi().authPhone(
                    deviceId = getUuid(),
                    phone = phoneNo,
                    code = phoneArea,
                    countryCode = smsLen,
                    sex = source,
                    userId = 0L,
                    sid = smsCode)
        }
        // Both uid and userId hold loginResp.userId. Persisting them lets getUid and getSid answer
        // after the in-memory fields are cleared.
        if (result is ApiSuccess) {
            val loginResp = result.value
            uid = loginResp.userId
            val userId = loginResp.userId
            sid = loginResp.sid
            PreferenceStore.setLastUid(userId)
            PreferenceStore.setLastSid(sid)
            recordLogin(LoginType.Mobile)
        }
        return result
    }

    /**
     * Sets the field first and then persists that same value, so the in-memory and stored uid
     * agree.
     */
    fun setUid(uid: Long) {
        LoginManager.uid = uid
        PreferenceStore.setLastUid(LoginManager.uid)
    }

    /**
     * The order is field, then LiveData, then listeners, and each listener receives the new
     * userProps. LiveData.setValue must run on the main thread, so callers of setProps need to be
     * on it.
     */
    fun setProps(props: UserProps?) {
        this.userProps = props
        propsLiveData.value = props
        getPropsListeners().forEach { it(userProps) }
    }

    /**
     * Returns 0 when no props are loaded, the same as getPropsSecond.
     */
    fun getPropsFirst(): Int {
        return userProps?.first ?: 0
    }

    fun getPropsSecond(): Int {
        return userProps?.second ?: 0
    }

    /**
     * Both modes clear the in-memory sid, profile and props. In quit mode the stored sid and uid
     * stay, and the teen flag and password are written. getSid and getUid therefore keep returning
     * the stored values, and SessionUtils.isLogin stays true if that stored sid is non-empty.
     * Otherwise the stored sid, uid and known-flag are removed and MmkvStore is wiped. Both modes
     * notify false and track "logout".
     */
    fun logout(quitMode: Boolean, teenagerPwd: String) {
        sid = null
        profile = null
        // The profile listener receives null here.
        profileListener?.invoke(profile)
        setProps(null)
        if (quitMode) {
            PreferenceStore.prefs.putBoolean(TEEN_MODE_KEY, true)
            PreferenceStore.prefs.putString(TEEN_PASS_KEY, teenagerPwd)
        } else {
            PreferenceStore.deleteLastSid()
            uid = null
            PreferenceStore.setLastUid(null)
            PreferenceStore.prefs.remove(TEEN_MODE_KNOWN_KEY)
            MmkvStore.mmkv.clearAll()
        }
        notifyLoginState(false)
        Analytics.track("logout", null)
    }


    /**
     * Java sees this as propsListenerSet(). It returns the live set itself, so callers register
     * and remove listeners on it directly.
     */
    @JvmName("propsListenerSet")
    fun getPropsListeners() =
        propsListeners

    // The session under the other names callers use.

    @JvmField
    val SessionUtils = app.login.SessionUtils

    /**
     * This field, SessionUtils and UserInfoTool above it, and the loginState getter below all
     * refer to the same SessionUtils object.
     */
    @JvmField
    val sessionUtils = app.login.SessionUtils

    @JvmField
    val UserInfoTool = app.login.SessionUtils

    val loginState
        get() = app.login.SessionUtils

    val sessionId: String?
        get() = getSid()

    fun token(): String? = getSid()

    val currentUserId: Long?
        get() = getUid()

    fun currentUserId(): Long? = getUid()

    fun currentUser(): EUser? = toEUser()

    suspend fun fetchProfile(): Result<TitanProfileResp> = getLoginInfo()

    /** Reloads the profile, then the props. */
    suspend fun refresh() {
        // Neither result is checked. Props are fetched even when the profile request fails.
        getLoginInfo()
        refreshProps()
    }

    suspend fun refreshAccount() = refresh()

    /**
     * Returns false when no profile is loaded. userLevel and vipLevel likewise give 0.
     */
    fun isVip(): Boolean = getUserInfo()?.isVip ?: false

    fun isWoman(): Boolean = isFemale()

    /** Women are the hosts who take paid calls and chats; men pay. */
    fun isHost(): Boolean = isFemale()

    /** Whether the paying side's prompts (e.g. not enough coins) apply: men. */
    fun isEligible(): Boolean = isMale()

    val userLevel: Int
        get() = getUserInfo()?.level ?: 0

    val vipLevel: Int
        get() = getUserInfo()?.vipLevel ?: 0

    fun freeCallCount(): Int = userProps?.freeCallCount ?: 0

    /** Seconds of free call time granted; 0 without props. */
    fun freeCallDuration(): Int = userProps?.freeCallDuration ?: 0

    /**
     * True only for a positive count. With no props, freeCallCount() is 0, so this is false.
     */
    fun isFreeCallEnabled(): Boolean = freeCallCount() > 0

    /** Listeners told of every props change (the host's pop-up check among them). */
    fun observers() = propsListeners

    /** Set by the host activity: loads the profile page data. */
    var profileLoader: (suspend () -> Any?)? = null

    /** Set by the host activity: its reaction to login and logout, the [loginStateListener]. */
    var hostCallback: ((Boolean) -> Unit)?
        get() = loginStateListener
        set(value) { loginStateListener = value }

    var routeCallback: Any? = null

}

/** LoginManager's session, read under the names most callers use. */
object SessionUtils {

    @JvmStatic
    fun getSid(): String? = LoginManager.getSid()

    fun sid(): String? = getSid()

    val sid: String?
        @JvmName("currentSid") get() = getSid()

    /** The uid, or 0 when nobody is logged in. */
    @JvmStatic
    fun getUid(): Long = LoginManager.getUid() ?: 0L

    @JvmStatic
    fun getUserId(): Long = getUid()

    @JvmStatic
    fun userId(): Long = getUid()

    @JvmStatic
    fun getCurrentUserId(): Long = getUid()

    @JvmStatic
    fun currentUserId(): Long = getUid()

    /**
     * Checks the in-memory sid, or the stored one when that is null. After logout(false), both are
     * gone, so this returns false.
     */
    @JvmStatic
    fun isLogin(): Boolean = !getSid().isNullOrEmpty()

    @JvmStatic
    fun isLogined(): Boolean = isLogin()

    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    /** Whether a sid was ever stored on this device, read once. */
    val hasLoginTime: Lazy<Boolean> = lazy { PreferenceStore.getLastLoginTime() != null }

    @JvmStatic
    fun getGender(): Int = LoginManager.getGender()

    @JvmStatic
    fun gender(): Int = getGender()

    @JvmStatic
    fun isMale(): Boolean = LoginManager.isMale()

    @JvmStatic
    fun isFemale(): Boolean = LoginManager.isFemale()

    @JvmStatic
    fun getUserInfo(): UserInfoRich? = LoginManager.getUserInfo()

    val propsFirst: Int
        get() = LoginManager.getPropsFirst()

    val propsSecond: Int
        get() = LoginManager.getPropsSecond()

    /** The call mode the props give (propsSecond). */
    @JvmStatic
    fun currentMode(): Int = propsSecond

    @JvmStatic
    fun getFreeCallCount(): Int = LoginManager.freeCallCount()

    suspend fun refreshProps(): Result<UserProps> = LoginManager.refreshProps()

    fun notifyLoginState(hasLoggedIn: Boolean) = LoginManager.notifyLoginState(hasLoggedIn)

    suspend fun getUuid(): String = LoginManager.getUuid()

    suspend fun wechatAuth(code: String, appType: Int): Result<LoginResp> = LoginManager.wechatAuth(code, appType)

    /**
     * with(LoginManager) brings the member extension onAuthError into scope for the given failure.
     */
    fun handleAuthError(failure: Failure) = with(LoginManager) { failure.onAuthError() }
}

/** The login session as the pages that start and end it see it. */
object Session {

    /** The sid while logged in, else null. */
    val current: String?
        get() = LoginManager.getSid()?.takeIf { it.isNotEmpty() }

    fun currentSid(): String? = LoginManager.getSid()

    /**
     * Writes the field and the stored copy but notifies no listener. Pair it with setLoggedIn to
     * tell loginStateListener.
     */
    fun setSid(sid: String?) {
        LoginManager.sid = sid
        PreferenceStore.setLastSid(sid)
    }

    fun setUid(uid: Long) = LoginManager.setUid(uid)

    /**
     * Only notifies loginStateListener. It leaves the sid and uid untouched.
     */
    fun setLoggedIn(loggedIn: Boolean) = LoginManager.notifyLoginState(loggedIn)

    /**
     * Always logs, with no loginDebug check, and passes the failure as the throwable so its stack
     * trace is included.
     */
    fun reportFailure(failure: Failure) {
        Log.w("LOGIN", "login failed [${failure.javaClass.simpleName}]: ${failure.message}", failure)
    }
}

/**
 * Keys in PreferenceStore.prefs. Logout in quit mode writes the mode and password keys, and the
 * other logout path removes the known-flag key.
 */
val TEEN_MODE_KNOWN_KEY = "teenager_mode_known"
val TEEN_MODE_KEY: String = "teenager_mode"
val TEEN_PASS_KEY: String = "teenager_mode_pwd"
