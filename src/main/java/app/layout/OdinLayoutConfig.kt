/*
 * Holds the app's server-driven layout configuration and exposes it as LiveData slices for tabs,
 * headers, chat items, the profile and ads. initLayout fetches the config, and saveConf or
 * applyConf store it in conf and lastLayout and push it into layoutData. Every derived LiveData
 * below recomputes from that push. When no fetch succeeds, a JSON copy cached in the current
 * user's prefs under "layout_conf" is used instead. It also tracks counts of started and finished
 * requests, starts an attention animation and routes FAB clicks.
 */
package app.layout

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.core.AdsItem
import com.talnomex.android.core.ApkInstallUtils
import com.talnomex.android.core.ChatTopItem
import com.talnomex.android.core.Layout
import com.talnomex.android.core.LayoutConf
import com.talnomex.android.core.Me
import com.talnomex.android.core.TabItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.match.HeaderItemModel
import app.login.LoginManager
import app.util.AppUtils
import app.chat.session.failureResult as ApiFailure
import app.net.ApiResult
import app.config.AppConfig2 as DebugConfig
import pub.fury.platform.json.JsonCodec
import app.layout.UserPrefs
import app.chat.session.fetchWithRetry
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import pub.fury.im.common.error.LoginStateFailure

object OdinLayoutConfig {

    /**
     * Only set through applyConf; reading it before the first apply throws, which is why
     * initLayout checks isInitialized.
     */
    lateinit var conf: Layout

    val layoutData: MutableLiveData<Layout> = MutableLiveData()

    /**
     * Always holds two entries, firstTab then secondTab; with no distinctUntilChanged it re-emits
     * on every layout push.
     */
    val tabKeys: LiveData<List<String>> = layoutData.map { layout ->
        val indexResp = layout.index
        listOf(indexResp.firstTab, indexResp.secondTab)
    }

    /** The home screen's bottom tabs. */
    val homeTabs: LiveData<List<TabItem>> = layoutData.map { layout ->
        layout.index.tabs ?: emptyList()
    }.distinctUntilChanged()

    val headerItems: LiveData<List<HeaderItemModel>> = layoutData.map { layout ->
        layout.index.headerItems ?: emptyList()
    }.distinctUntilChanged()

    val chatTopItems : LiveData<List<ChatTopItem>> = layoutData.map { layout ->
        layout.chat.topItems ?: emptyList()
    }.distinctUntilChanged()

    /**
     * Null when listAds() is null; otherwise only the entries whose type is "feed", which may be
     * an empty list.
     */
    val feedAds: LiveData<List<AdsItem>?> = layoutData.map { layout ->
        layout.listAds()?.filter { it.type.contentEquals("feed") }
    }

    val me: LiveData<Me> = layoutData.map { layout ->
        layout.me
    }.distinctUntilChanged()

    val meAds: LiveData<List<AdsItem>?> = layoutData.map { layout ->
        layout.listAds()?.filter { it.type.contentEquals("me") }
    }

    /**
     * The first page ad typed "home", or null if there is none or pageAds() is null; the ad slices
     * below work the same way with their own type.
     */
    val homeAd: LiveData<AdsItem?> = layoutData.map { layout ->
        layout.pageAds()?.firstOrNull { it.type == "home" }
    }

    val discoverAd: LiveData<AdsItem?> = layoutData.map { layout ->
        layout.pageAds()?.firstOrNull { it.type == "discover" }
    }

    val chatAd: LiveData<AdsItem?> = layoutData.map { layout ->
        layout.pageAds()?.firstOrNull { it.type == "chat" }
    }

    val meAd: LiveData<AdsItem?> = layoutData.map { layout ->
        layout.pageAds()?.firstOrNull { it.type == "me" }
    }

    val userDetailAd: LiveData<AdsItem?> = layoutData.map { layout ->
        layout.pageAds()?.firstOrNull { it.type == "user_detail" }
    }


    private var completedCount = AtomicInteger(0)
    private var startedCount = AtomicInteger(0)

    /**
     * Starts true because no request is pending; it is false while started exceeds completed.
     */
    val allDone = AtomicBoolean(true)

    /**
     * Synchronized so the increment and the comparison happen together. Example: begin, begin, end
     * leaves 1 >= 2, so false; a second end makes it 2 >= 2, so true.
     */
    @Synchronized
    fun beginRequest() {
        startedCount.incrementAndGet()
        allDone.set(completedCount.get() >= startedCount.get())
    }

    @Synchronized
    fun endRequest() {
        completedCount.incrementAndGet()
        allDone.set(completedCount.get() >= startedCount.get())
    }

    fun startTadaAnimation(view: View): YoYo.YoYoString {
        // Plays the Tada technique after a 2000 ms delay and repeats it without end; the caller
        // keeps the returned YoYoString to stop it.
        return YoYo.with(Techniques.Tada).delay(2000).repeat(YoYo.INFINITE)
            .duration(2000).playOn(view)
    }

    suspend fun initLayout(): ApiResult<Layout> {
        // Up to four attempts, waiting 500, 1000, 1500 and 2000 ms after failed ones, including
        // after the last.
        for (count in 0..3) {
            val result = fetchWithRetry { token -> ApiService.getInstance().layoutConf(token) }
            val (error, c) = result.toPair()
            if (error != null) {
                // 错误 -> 等待再重试
                if (error is LoginStateFailure){
                    // A login-state failure is not retried, because further attempts would fail
                    // the same way.
                    break
                }
                delay(500L * (count + 1))
            } else if (c != null) {
                // 成功 -> 保存并退出重试
                saveConf(c)
                break
            } else {
                // 既无 error 也无 conf -> 等待再重试
                delay(500L * (count + 1))
            }
        }
        // Still uninitialized only if no fetch has ever succeeded. A conf set by an earlier call
        // is returned as is, even when every attempt here failed.
        if (!::conf.isInitialized) {
            // checkNotNull throws if no user is logged in.
            val prefsString = UserPrefs.forUser(checkNotNull(LoginManager.getUid()).toLong()).getString("layout_conf", "")
            val localConf = if (prefsString.isNullOrEmpty()) {
                null
            } else {
                JsonCodec.get().fromJson(prefsString, LayoutConf::class.java)
            }
            if (localConf != null) {
                applyConf(localConf)
            } else {
                return ApiFailure("服务器错误，请稍后再试")
            }
        }
        return ApiResult.ApiSuccess(conf)
    }

    /**
     * Setting layoutData.value uses LiveData's setValue, so this must run on the main thread.
     */
    fun applyConf(conf: LayoutConf) {
        this.conf = conf.layout
        lastLayout = this.conf
        layoutData.value = this.conf
    }


    suspend fun onFabClick(activity: MainActivity?, url: String?) {
        if (activity == null) {
            return
        }
        if (url.isNullOrBlank()) {
            if (DebugConfig.logEnabled) {
                Log.w("OdinLayoutConfig", "on fab click but click url is null or black return!")
            }
            return
        }
        val router = activity.router
        // A URL ending in ".apk" is downloaded for install instead of being routed.
        if (url.endsWith(".apk")){
            ApkInstallUtils.startDownload(activity, url,true)
        } else {
            AppUtils.routeUri(url, router, activity)
        }
    }

    /**
     * Applies the new conf before persisting it, so observers update even if the write fails; the
     * JSON saved here is the fallback initLayout reads.
     */
    fun saveConf(conf: LayoutConf) {
        applyConf(conf)
        val userPrefs = UserPrefs.forUser(checkNotNull(LoginManager.getUid()).toLong())
        val gson = JsonCodec.get()
        userPrefs.putString("layout_conf", gson.toJson(conf))
    }

    fun withHeaderItems(block: (List<HeaderItemModel>?) -> Unit) {
        // Passes null until a layout has been applied.
        block(lastLayout?.index?.headerItems)
    }

    private var lastLayout:Layout ?=null
    suspend fun refresh() : ApiResult<LayoutConf>{
        // Makes a single fetchWithRetry call, with no retry loop and no cache fallback; only a
        // success is saved, and the result is returned unchanged.
        return fetchWithRetry { token -> ApiService.getInstance().layoutConf(token) }.onSuccess { saveConf(it) }
    }
}
