package app.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.alert.AlertParamsMapper
import app.alert.commonAlertBlock
import app.chat.session.fetchWithRetryDefaults
import app.chat.session.requestWithDefaults
import app.chat.session.startCsChat
import app.chat.session.withClientQuery
import app.layout.GlideRequests
import app.layout.TermsSpan
import app.layout.openAgreementPage
import app.user.session.sid
import app.widget.job.dialog.BlockUserDialog
import app.widget.job.dialog.BlockUserJob
import app.widget.job.dialog.ConfirmDialog
import app.widget.job.dialog.UnblockUserJob
import base.core.app.local.prefs.UserPrefs
import base.core.data.api.ApiResult
import base.core.env.AppConfig
import base.core.platform.config.AppConfigHolder
import base.core.platform.nav.Router2
import com.bumptech.glide.Glide
import com.talnomex.android.R
import com.talnomex.android.features.alert.CommonAlertInfo
import com.talnomex.android.features.home.MainActivity
import java.util.Collections
import pub.fury.platform.conf.PaymentInfo

fun buildTermsSpan(context: Context, router: Router2?, text: String, color: Int = Color.BLACK): SpannableStringBuilder {
    val term = "https://x.appsite.example/html/term/terms_of_service".withClientQuery
    val privacy = "https://x.appsite.example/html/term/privacy_policy".withClientQuery
    if (AppConfig.debug) Log.v("SPAN", "terms: $term \nprivacy: $privacy")
    val builder = SpannableStringBuilder(text)
    val terms = context.getString(R.string.user_agreement_with_book_marker)
    val policy = context.getString(R.string.privacy_policy_with_book_marker)
    val termsSpan = TermsSpan(color, onClick = { openAgreementPage(context, color, router, term, privacy, text, false) })
    val policySpan = TermsSpan(color, onClick = { openAgreementPage(context, color, router, term, privacy, text, true) })
    // The text must contain both marker strings, or indexOf returns -1 and setSpan rejects the
    // range. Only the first occurrence becomes clickable.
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
 * A non-empty list is a view over the vararg array, not a copy.
 */
fun <T> listOfElements(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

fun <T : Any> listOfNonNull(vararg elements: T?): List<T> = elements.filterNotNull()

fun findWxPayH5(): PaymentInfo? = AppConfigHolder.payments.firstOrNull { it.name == "wxpayh5" }

/**
 * The cast throws ClassCastException unless Glide returns a GlideRequests.
 */
fun glideWith(view: View): GlideRequests = Glide.with(view) as GlideRequests

fun glideWith(fragment: Fragment): GlideRequests = Glide.with(fragment) as GlideRequests

suspend fun Context.promptBeautyUpgrade() {
    // The timestamp is saved before the dialog, so it is recorded even if the user declines.
    UserPrefs.store.putLong("beauty_guide", System.currentTimeMillis())
    val isUpgrade = ConfirmDialog.show("提示", "是否需要升级\"视频美颜\"功能？", cancelable = true, justClear = true,
            outsideCancel = false, showCancel = true, showClose = false, confirmTips = "立即升级", cancelTips = "暂不升级")
    // Only an explicit true continues; null or false does nothing.
    if (isUpgrade == true) {
        val url = AppConfigHolder.thirdPlatform?.internalConfig?.beautyUrl?.url
        if (url.isNullOrEmpty()) {
            "数据错误，请稍后再试".show()
        } else try {
            // This throws ActivityNotFoundException when no app can open the URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            "打开浏览器失败，请确认手机上安装了浏览器".show()
        }
    }
}

suspend fun MainActivity.promptAndRunUpgrade(router: Router2) {
    val isConfirm = ConfirmDialog.show(getString(R.string.title_update),
            getString(R.string.app_version_too_old), cancelable = true, showCancel = true, showClose = false,
            confirmTips = getString(R.string.cancel), router = router)
    if (isConfirm == true) {
        startCsChat(router, viewModel, sid)
    }
}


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
    BlockUserDialog.show(this)

    // isRemove false blocks the user and true unblocks. The progress dialog is cleared on both
    // success and error.
    when (val result = if (!isRemove) fetchWithRetryDefaults { BlockUserJob(userId).execute() }
    else fetchWithRetryDefaults { UnblockUserJob(userId).execute() }) {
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
        input = Allocation.createFromBitmap(renderScript, source, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        output = Allocation.createTyped(renderScript, input.type)
        // U8_4 expects four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        scriptIntrinsicBlur.setInput(input)
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; other values throw.
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(output)
        // 模糊结果直接写回原图
        output.copyTo(source)
        return source
    } finally {
        // This runs even when creation or blurring throws, so only the objects already created are
        // released.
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
    // Integer division truncates toward zero, so negative values subtract half a unit and positive
    // ones add it, rounding half away from zero. Example: -1,500,000 ns gives -2 ms.
    duration <= -999500000 -> "${(duration - 500000000) / 1000000000} s "
    duration <= -999500 -> "${(duration - 500000) / 1000000} ms"
    duration <= 0 -> "${(duration - 500) / 1000} µs"
    // The 999,500 bound moves values that would round to 1000 µs into the ms branch. Example:
    // 999,499 ns gives 999 µs, but 999,500 ns gives 1 ms.
    duration < 999500 -> "${(duration + 500) / 1000} µs"
    duration < 999500000 -> "${(duration + 500000) / 1000000} ms"
    else -> "${(duration + 500000000) / 1000000000} s "
}.run { String.format("%6s", this) }

suspend fun MainActivity.showCommonAlert(router: Router2, info: CommonAlertInfo, silent: Boolean) {
    val json = router.requestWithDefaults<String?>("commonAlert", block = AlertParamsMapper(info, silent))
    // A null or blank response shows no alert.
    if (!json.isNullOrBlank()) {
        launchOn {
            commonAlertBlock(json, router).invoke(this@showCommonAlert)
        }
    }
}
