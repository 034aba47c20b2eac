package app.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.base.config.AppConfigHolder
import app.base.router.Router
import app.chat.session.sureCancelDialog
import app.common.time.DateUtils
import app.home.ShowToastBlock
import app.home.SubmitTeenagerPasswordBlock
import app.login.LoginManager
import app.widget.job.dialog.ConfirmDialog
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pb.Session
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.features.user.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Helpers for date and text formatting, dialogs, call pricing and popup windows.
object AppUtils {
    private val DATE_FORMAT_HHMM = "HH:mm"
    private val DATE_FORMAT_HHMM_DDMM = "HH:mm dd/MM"
    @Suppress("DEPRECATION")
    fun formatTime(
        context: Context,
        timeSecond: Long,
    ): String {
        // The timestamp is in seconds, so it is scaled to milliseconds for Date.
        val date = Date(timeSecond * 1000)
        val isSameDay = DateUtils.sameDay(date)
        // A language chosen in the app overrides the system locale. The system locale is used only
        // when no choice is stored.
        val localeLanguage = context.getSharedPreferences("language", 0).getString("CHOOSE_LANGUAGE", null)
        val locale =
            if (localeLanguage != null) {
                Locale(localeLanguage)
            } else {
                // The locale list exists only from API 24. Older versions use the deprecated
                // single locale, which the suppression covers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales.get(0)
                } else {
                    context.resources.configuration.locale
                }
            }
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
        // The launch runs on the main thread under a fresh Job, so callers on any thread can use
        // it and it is not cancelled with the caller.
        GlobalScope.launch(Dispatchers.Main + Job()) {
            ShowToastBlock(message)
        }
    }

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
            value.toString()
        }

    fun submitTeenagerModePassword(teenagerModePwd: String) {
        GlobalScope.launch(Dispatchers.Main + Job()) {
            SubmitTeenagerPasswordBlock(teenagerModePwd)
        }
    }

    suspend fun showLevelNotEnough(
        router: Router,
        level: Int,
    ) {
        val content = app.auth.realname.FuncLevelMapper(level)
        // A null or false result from the dialog leaves the rules page closed.
        if ((router.sureCancelDialog("levelNotEnough", content = content) as Boolean?) == true) {
            openGrowLevelRule(router)
        }
    }

    fun buildUserInfoText(userInfo: UserInfo): String {
        // Blank fields, age 0 and city "0" are skipped. Example: empty name, age 20, city "0",
        // signature "hi" gives "20岁 | hi".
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
                handleBlacklist(router, inBlacklist, targetId, key)
            }
            9 -> {
                awaitResult(router, targetId)
            }
        }

        return type
    }

    fun EMessage.callPrice(): Int {
        checkMessageStatus()
        val isFree = this.localUser() == this.sendUser()
        val priceInDb = this.remoteCallPrice()
        val isRemoteVip = priceInDb <= 0
        val isSelfVip = this.localUser().price(isVideoCall()) <= 0
        val isLocalVip = this.localUser().isVip()
        val call = this.content.call
        // Match calls ignore the stored price and use the configured video or voice price, falling
        // back to 50 or 30. They are charged only when the local user is VIP.
        if (call.source == "match") {
            checkMessageStatus()
            val callPrice =
                if (isVideoCall()) {
                    AppConfigHolder.paramConf?.callPriceHigh ?: 50
                } else {
                    AppConfigHolder.paramConf?.callPriceLow ?: 30
                }
            return if (localUser().isVip()) callPrice else 0
        }
        // A price of zero or less counts as VIP. The remote price is returned only when it is
        // positive.
        return if (!isFree && isLocalVip && isSelfVip && !isRemoteVip) {
            remoteCallPrice()
        } else if (isFree && !isRemoteVip) {
            remoteCallPrice()
        } else {
            0
        }
    }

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
        val contentView = LayoutInflater.from(context).inflate(layoutId, null, false)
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
        // An empty background lets outside touches dismiss the window on older platform versions.
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = outsideTouchable
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        var x = location[0]
        var y = location[1]
        // Zero measure specs are UNSPECIFIED, so the measured size is the wrap-content size before
        // the window is shown.
        contentView.measure(0, 0)
        val measuredWidth = contentView.measuredWidth
        val measuredHeight = contentView.measuredHeight
        // Place the popup beside the anchor according to the requested gravities.
        when (horizontalGravity) {
            // Example: anchor at x=100 with width 40 and popup width 80 gives x = 100 - (80 - 40)
            // / 2 = 80, centred over the anchor.
            Gravity.CENTER_HORIZONTAL -> x = x - (measuredWidth - anchorView.width) / 2 + offsetX
            // For LEFT and TOP, the offset is subtracted, so a positive offset moves the popup
            // further away from the anchor.
            Gravity.LEFT -> x = x - measuredWidth - offsetX
            Gravity.RIGHT -> x = anchorView.width + x + offsetX
        }
        when (verticalGravity) {
            Gravity.CENTER_VERTICAL -> y = y - (measuredHeight - anchorView.height) / 2 + offsetY
            Gravity.TOP -> y = y - measuredHeight - offsetY
            Gravity.BOTTOM -> y += anchorView.height + offsetY
        }
        // TOP|LEFT makes x and y absolute screen coordinates. An unmatched gravity leaves the
        // anchor's own corner.
        window.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, x, y)
        return window
    }
}
