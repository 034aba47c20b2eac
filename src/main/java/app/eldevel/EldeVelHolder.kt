/*
 * Runs one app-wide matching loop that keeps polling the match API for a normal or video match and
 * backs off as attempts fail in a row. startMatch sets the type, session id and counters, then
 * launches a background coroutine. That coroutine reports a scene enter, waits for a location, and
 * then repeats: wait, request, update counters. Inside the loop, stopMatch is called on the main
 * thread; it resets the shared state, cancels the job and reports a scene exit. Callers follow
 * progress through isMatchingLiveData and the three callbacks, two of which stopMatch clears.
 */
package app.eldevel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.match.MatchApi
import app.util.toast
import app.chat.session.call.MatchConfig
import app.chat.session.fetchWithRetry
import app.location.permission.MatchRequester
import app.config.AppConfig2 as AppConfig
import app.net.ApiResult
import base.core.util.device.info.DeviceUtils
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.match.MatchUserResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pub.fury.im.common.error.ApiFailure
import pub.fury.lib.meta.Failure
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * A singleton, so every screen shares the same job, counters, session id and callbacks.
 */
object EldeVelHolder {

    private const val TAG = "EldeVelHolder"

    private const val MATCH_TYPE_NONE = 5
    private const val MATCH_TYPE_NORMAL = 1

    private const val SCENE_ACTION_IN = "enter"
    private const val SCENE_ACTION_EXIT = "exit"

    private const val SCENE_TYPE_NORMAL = "match"
    private const val SCENE_TYPE_VIDEO = "match_video"

    var currentMatchType: Int = MATCH_TYPE_NONE

    val isMatchingLiveData = MutableLiveData(false)
    val isMatching: Boolean get() = isMatchingLiveData.value ?: false

    var onMatchEnd: (() -> Unit)? = null
    var onMatchRetry: ((Int) -> Unit)? = null
    var onMatchFail: (() -> Unit)? = null

    var matchJob: Job? = null

    // 是否有待执行的停止任务
    var hasPendingStop = AtomicBoolean(false)

    // 連續失敗 k 次後約等待 5k 秒；取累計等待 2.5·k·(k+1) 秒不超過 180 或 600 秒的最大 k
    val maxConsecutiveFails: Int by lazy {
        ((sqrt((if (DeviceUtils.isTablet()) 180 else 600) * 10 + 6.25) - 2.5) / 5).toInt()
    }
    /**
     * Sent with each request and raised after every non-null response; both counters start at 1,
     * not 0.
     */
    val matchTryCount = AtomicInteger(1)
    val consecutiveFailCount = AtomicInteger(1)

    // match session id
    var sessionId = ""

    /**
     * 重置连续失败计数
     */
    fun resetConsecutiveFails() {
        consecutiveFailCount.set(1)
    }

    fun startMatch(activity: Activity, matchType: Int) {
        // Only MainActivity may start matching; other activities are ignored silently.
        if (activity !is MainActivity) return
        if (AppConfig.isDebug) {
            Log.d(TAG, "startMatch matchType -> $matchType")
        }
        // match type 为none
        if (matchType == MATCH_TYPE_NONE){
            return
        }
        // 如果已经在匹配中，且匹配方式相同，则不重复匹配
        if (isMatching && matchType == currentMatchType) {
            return
        }

        if (AppConfig.isDebug) {
            Log.d(TAG, "match -> started!")
        }

        // An existing retry callback is kept, but any earlier fail callback is replaced with a
        // no-op.
        onMatchRetry = onMatchRetry ?: {}
        onMatchFail = {}

        matchJob?.cancel()
        matchTryCount.set(1)
        resetConsecutiveFails()
        // stopMatch blanks the id, so a fresh start gets a new UUID. Switching type while a match
        // is running keeps the old id, and no exit report is sent.
        sessionId = if (sessionId.isBlank()) {
            UUID.randomUUID().toString()
        } else {
            sessionId
        }

        // 设置匹配类型
        currentMatchType = matchType
        hasPendingStop.set(false)
        isMatchingLiveData.value = true

        matchJob = CoroutineScope(Dispatchers.Default).launch {
            // 执行匹配逻辑
            ensureActive()
            // The count was reset to 1 just before launch, so this one-second pause normally runs.
            if (consecutiveFailCount.get() == 1) {
                delay(1000L)
            }
            reportSceneIn()
            // Suspends until MatchRequester delivers coordinates; cancelling the job while it
            // waits ends the coroutine.
            val (lat, lng) = suspendCancellableCoroutine<Pair<String, String>> { cont ->
                MatchRequester.requestLocation(activity, "") { latitude, longitude ->
                    cont.resume(latitude to longitude)
                }
            }
            while (isActive) {
                // 檢查連續失敗次數
                if (consecutiveFailCount.get() > maxConsecutiveFails && onMatchEnd != null) {
                    // stopMatch sets LiveData values, so it must run on the main thread. It also
                    // cancels this same job, so the function returns right after.
                    withContext(Dispatchers.Main) {
                        onMatchEnd?.invoke()
                        stopMatch()
                    }
                    return@launch // 結束匹配
                }

                if (!MatchConfig.isEnabled()) {
                    // 匹配配置被禁用，等待1秒後繼續
                    delay(1000)
                    continue
                }

                if (hasPendingStop.get()) {
                    // 有待停止任務，等待8秒
                    delay(8000)
                } else {
                    // The wait is count times 5 s, plus or minus 2 s. For example, count 3 gives a
                    // random 13000 to 17000 ms.
                    val interval = consecutiveFailCount.get() * 5L
                    delay(Random.nextLong((interval - 2) * 1000, (interval + 2) * 1000))
                }

                ensureActive()
                // Checked again because the config may have been disabled during the wait.
                if (!MatchConfig.isEnabled()) {
                    delay(1000)
                    continue
                }

                val triedCount = matchTryCount.get()
                // These values are captured before the call, so every retry inside fetchWithRetry
                // sends the same try count and session.
                val matchSessionId = sessionId
                val result = fetchWithRetry {
                    MatchApi.getMatchApi().let { api -> if (matchType == MATCH_TYPE_NORMAL) api.fetchMatch(it, lat, lng, triedCount, matchSessionId) else api.fetchVideoMatch(it, lat, lng, triedCount, matchSessionId) }
                }
                val (failure: Failure?, resp: MatchUserResp?) = result.toPair()
                if (failure != null) {
                    // This one code sends the match type to onMatchRetry. Any other failure shows
                    // a toast and goes to onMatchFail. Both paths end the loop.
                    if (failure is ApiFailure && failure.code == 60501) {
                        withContext(Dispatchers.Main) {
                            onMatchRetry?.invoke(matchType)
                            stopMatch()
                        }
                        return@launch
                    }
                    toast(failure.message)
                    withContext(Dispatchers.Main) {
                        onMatchFail?.invoke()
                        stopMatch()
                    }
                    return@launch
                }
                if (AppConfig.isDebug) {
                    Log.d(
                        TAG,
                        "match tried count -> ${matchTryCount.get()} consecutive failed count -> ${consecutiveFailCount.get()}"
                    )
                }
                if (resp != null) {
                    matchTryCount.incrementAndGet()
                    // Status -1 lengthens the next wait. Any other status resets the backoff to
                    // about 5 s and adds a fixed 5 s pause first.
                    if (resp.status == -1) {
                        consecutiveFailCount.incrementAndGet()
                    } else {
                        resetConsecutiveFails()
                        delay(5000)
                    }
                }
            }
        }
    }

    fun stopMatch() {
        // Does nothing unless a match is active, so repeated calls are harmless.
        if (currentMatchType != MATCH_TYPE_NONE && isMatching) {
            if (AppConfig.isDebug) {
                Log.d(TAG, "match -> stopped!")
            }

            // The type is captured before it is reset, so the exit report names the type that was
            // running.
            val matchVideoFlag = currentMatchType
            CoroutineScope(Dispatchers.Default).launch { reportSceneAction(SCENE_ACTION_EXIT, matchVideoFlag) }


            currentMatchType = MATCH_TYPE_NONE

            matchJob?.cancel()
            matchJob = null

            isMatchingLiveData.value = false
            hasPendingStop.set(false)
            // onMatchFail is left set. The next start replaces it.
            onMatchEnd = null
            onMatchRetry = null
            sessionId = ""
        }
    }

    fun reportSceneIn() {
        // currentMatchType is read when this coroutine runs, not when reportSceneIn is called.
        CoroutineScope(Dispatchers.Default).launch { reportSceneAction(SCENE_ACTION_IN, currentMatchType) }
    }

    suspend fun reportSceneAction(action: String, matchType: Int) {
        // Any type other than normal is reported as a video scene.
        val sceneType = if (matchType == MATCH_TYPE_NORMAL) SCENE_TYPE_NORMAL else SCENE_TYPE_VIDEO
        val result = fetchWithRetry { MatchApi.getMatchApi().postSceneLog(it, action, sceneType) }
        // Errors are only logged. The caller gets no result.
        if (result is ApiResult.ApiError) {
            val failure = result.failure
            if (AppConfig.isLogWarn) {
                Log.w(TAG, "reportSceneAction error -> $failure")
            }
        }
    }

}
