/*
 * Shows confirm and loading dialogs as router pages, opened through a Router2: the caller's, or
 * the top activity's when none is given. ConfirmDialog merges its many option names into one set
 * of arguments and suspends on the router's request until ConfirmDialogPage closes with true,
 * false or null. LoadingDialog opens its page without waiting and keeps the opened fragment in a
 * shared field. LoadingDialogPage checks that field as it starts, so a dismiss that ran before the
 * start still closes it. BlockUserDialog and CheckInDialog reuse the same single spinner.
 */
package app.widget.job.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.router.Router2
import base.ui.route.ScreenBuilder
import com.blankj.utilcode.util.ActivityUtils
import core.ui.dialog.BaseDialogFragment
import platform.router.RouterHub

/** The router of the activity on top, for callers that name none. */
internal fun topRouter(): Router2 =
    ViewModelProvider(ActivityUtils.getTopActivity() as FragmentActivity)[Router2::class.java]

/** Registers the dialog routes of this file once. */
internal object DialogRoutes {
    /**
     * Route names shared by the registration below and by every open, find and close call in this
     * file.
     */
    const val CONFIRM = "confirmDialog"
    const val LOADING = "loadingDialog"

    /**
     * The lazy value runs registration on first read only. Every open path reads it first, so the
     * routes exist before the router is asked for them.
     */
    val registered by lazy {
        RouterHub.get().register(arrayOf(
            CONFIRM to ScreenBuilder(ConfirmDialogPage::class.java, false, false, null),
            LOADING to ScreenBuilder(LoadingDialogPage::class.java, false, true, null),
        ))
        // The value itself is never used; true only marks that registration has run.
        true
    }
}

/**
 * A dialog with a title, a message and confirm / cancel buttons (and a close button when asked).
 * [show] waits for it: true on confirm, false on cancel, null when it closes any other way (close
 * button, back, outside tap). The callers name the same options in several ways; each name of an
 * option below means the same thing.
 */
object ConfirmDialog {

    /**
     * For an option with several names, the first non-null name in the order written wins. For
     * example, with no outside-tap name given, outside taps follow cancelable, and confirmText
     * "Yes" beats positiveText "OK". Confirm is always bold and cancel never is. The trailing
     * layout and switch flags are accepted and ignored.
     */
    suspend fun show(
        title: String? = null,
        message: CharSequence? = null,
        router: Router2? = null,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean? = null,
        cancelOnTouchOutside: Boolean? = null,
        outsideCancel: Boolean? = null,
        showConfirm: Boolean = true,
        showConfirmBtn: Boolean? = null,
        isConfirmViewVisible: Boolean? = null,
        showCancel: Boolean = true,
        needCancelButton: Boolean? = null,
        showClose: Boolean = false,
        showCloseBtn: Boolean? = null,
        isCloseViewVisible: Boolean? = null,
        confirmText: String? = null,
        confirmBtnText: String? = null,
        confirmButtonText: String? = null,
        positiveText: String? = null,
        confirmTips: String? = null,
        cancelText: String? = null,
        cancelBtnText: String? = null,
        cancelButtonText: String? = null,
        negativeText: String? = null,
        cancelTips: String? = null,
        singleLine: Boolean = false,
        @Suppress("UNUSED_PARAMETER") layoutRes: Int? = null,
        @Suppress("UNUSED_PARAMETER") isRequestShow: Boolean = true,
        @Suppress("UNUSED_PARAMETER") justClear: Boolean = false,
        @Suppress("UNUSED_PARAMETER") isShowSwitch: Boolean = false,
        @Suppress("UNUSED_PARAMETER") isLeftButtonBackGround: Boolean = false,
    ): Boolean? = open(
        router, title, message, cancelable,
        canceledOnTouchOutside ?: cancelOnTouchOutside ?: outsideCancel ?: cancelable,
        showConfirmBtn ?: isConfirmViewVisible ?: showConfirm,
        needCancelButton ?: showCancel,
        showCloseBtn ?: isCloseViewVisible ?: showClose,
        confirmText ?: confirmBtnText ?: confirmButtonText ?: positiveText ?: confirmTips,
        cancelText ?: cancelBtnText ?: cancelButtonText ?: negativeText ?: cancelTips,
        singleLine, confirmBold = true, cancelBold = false,
    )

    /** [show] for callers that name the result type and the boldness of the buttons. */
    @JvmName("showTyped")
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> show(
        title: String?, message: CharSequence?, isCancelable: Boolean, confirmButtonBold: Boolean,
        cancelButtonBold: Boolean, cancelText: String?, confirmText: String?,
    ): T? = open(
        null, title, message, isCancelable, isCancelable, true, true, false, confirmText, cancelText, false,
        confirmButtonBold, cancelButtonBold,
    ) as T?

    suspend fun await(
        title: String? = null, content: CharSequence? = null, showCancel: Boolean = true, cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = cancelable, confirmText: String? = null, cancelText: String? = null,
        router: Router2? = null,
    ): Boolean? = show(
        title, content, router, cancelable, canceledOnTouchOutside, showCancel = showCancel,
        confirmText = confirmText, cancelText = cancelText,
    )

    /** As [show]; [dismissOnConfirm] false keeps the dialog open after confirm (the result is still given). */
    suspend fun showDialog(
        title: String? = null, content: CharSequence? = null, showConfirm: Boolean = true, showCancel: Boolean = true,
        @Suppress("UNUSED_PARAMETER") dismissOnConfirm: Boolean = true, dismissOnCancel: Boolean = true,
        confirmStr: String? = null, cancelStr: String? = null, router: Router2? = null,
    ): Boolean? = show(
        title, content, router, cancelable = dismissOnCancel, showConfirm = showConfirm, showCancel = showCancel,
        confirmText = confirmStr, cancelText = cancelStr,
    )

    /**
     * Every show overload ends here. A null router falls back to the top activity's router, which
     * needs that activity to be a FragmentActivity.
     */
    private suspend fun open(
        router: Router2?, title: String?, message: CharSequence?, cancelable: Boolean, outside: Boolean,
        showConfirm: Boolean, showCancel: Boolean, showClose: Boolean, confirmText: String?, cancelText: String?,
        singleLine: Boolean, confirmBold: Boolean, cancelBold: Boolean,
    ): Boolean? {
        // Reading the lazy value registers the dialog routes before the request is sent.
        DialogRoutes.registered
        // The message travels as a String, so any spans of a styled CharSequence are dropped. The
        // request suspends until the page closes, and its result is cast to Boolean?.
        return (router ?: topRouter()).request(DialogRoutes.CONFIRM, mapOf(
            "title" to title, "message" to message?.toString(), "cancelable" to cancelable, "outside" to outside,
            "showConfirm" to showConfirm, "showCancel" to showCancel, "showClose" to showClose,
            "confirmText" to confirmText, "cancelText" to cancelText, "singleLine" to singleLine,
            "confirmBold" to confirmBold, "cancelBold" to cancelBold,
        )) as Boolean?
    }
}

/** The page of [ConfirmDialog]. */
class ConfirmDialogPage : BaseDialogFragment() {

    /**
     * Back closes the page only when "cancelable" is true; a missing argument counts as true.
     */
    override val isCancelableOnBack: Any get() = arguments?.getBoolean("cancelable", true) ?: true

    /**
     * The views are built in code from the route arguments; the screen density turns the 20 dp
     * padding into pixels.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val dp = resources.displayMetrics.density
        fun text(value: String?, bold: Boolean) = TextView(context).apply {
            text = value
            gravity = Gravity.CENTER
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }
        // Each button gets an equal share of the row (width 0, weight 1) and closes the page with
        // its result: false for cancel, true for confirm.
        fun button(value: String, bold: Boolean, result: Boolean) = Button(context).apply {
            text = value
            if (bold) setTypeface(typeface, Typeface.BOLD)
            setOnClickListener { close(result) }
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (20 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            // The close mark sits at the end of its row and closes with null, the same result as
            // back or an outside tap.
            if (args.getBoolean("showClose")) addView(text("×", false).apply {
                gravity = Gravity.END
                setOnClickListener { close(null) }
            })
            // A missing title or message adds no view.
            args.getString("title")?.let { addView(text(it, true)) }
            args.getString("message")?.let { addView(text(it, false).apply { isSingleLine = args.getBoolean("singleLine") }) }
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Cancel is added before confirm, so it sits at the start of the row. Both buttons
                // show unless told not to, and both fall back to the platform's Cancel and OK
                // texts.
                if (args.getBoolean("showCancel", true)) {
                    addView(button(args.getString("cancelText") ?: context.getString(android.R.string.cancel), args.getBoolean("cancelBold"), false))
                }
                if (args.getBoolean("showConfirm", true)) {
                    // A missing "confirmBold" counts as true, which matches the default that show
                    // passes.
                    addView(button(args.getString("confirmText") ?: context.getString(android.R.string.ok), args.getBoolean("confirmBold", true), true))
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // The outside-tap rule is applied each time the page starts. A missing "outside" argument
        // counts as true.
        dialog?.setCanceledOnTouchOutside(arguments?.getBoolean("outside", true) ?: true)
    }
}

/** A modal spinner shown while work runs: [show] opens it on the router's activity, [dismiss] closes it. */
object LoadingDialog {
    /** The spinner opened and not dismissed yet; one dismissed before its opening ran closes itself as it starts. */
    @Volatile
    internal var opened: Fragment? = null

    /**
     * The spinner is opened only when this router has none yet, so repeated show calls do not
     * stack dialogs. Only a new opening updates the stored fragment.
     */
    @JvmStatic
    fun show(router: Router2?) {
        DialogRoutes.registered
        val r = router ?: topRouter()
        // The returned fragment is stored for the identity check in LoadingDialogPage.onStart.
        if (!r.hasRoute(DialogRoutes.LOADING)) opened = r.openRoute(DialogRoutes.LOADING)
    }

    @JvmStatic
    fun dismiss(router: Router2?) {
        val r = router ?: topRouter()
        // The field is cleared before the route is looked up, so a spinner that starts after this
        // call sees a mismatch and closes itself.
        opened = null
        // A spinner already on the router is closed at once. With none open, dismiss only clears
        // the field.
        r.findRoute(DialogRoutes.LOADING)?.let { r.close(it) }
    }
}

/** The progress dialog shown while a user is blocked or unblocked. */
object BlockUserDialog {
    /**
     * This uses the same route as LoadingDialog, so clear here also closes a spinner opened
     * through LoadingDialog.show, and the other way round.
     */
    @JvmStatic
    fun show(router: Router2?) = LoadingDialog.show(router)

    @JvmStatic
    fun clear(router: Router2?) = LoadingDialog.dismiss(router)
}

/** The page of [LoadingDialog]: a spinner that back does not close. */
class LoadingDialogPage : BaseDialogFragment() {
    /**
     * Back does not close the spinner.
     */
    override val isCancelableOnBack: Any get() = false

    override fun onStart() {
        super.onStart()
        // An identity check against the last stored fragment. A page started after dismiss cleared
        // the field, or one replaced by a later show, dismisses itself; allowing state loss lets
        // this happen even after the state is saved.
        if (LoadingDialog.opened !== this) dismissAllowingStateLoss()
    }

    /**
     * The spinner has no text and no buttons; its look comes from the default ProgressBar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())
}

/** The progress shown while a check-in or recharge request runs. */
typealias CheckInDialog = LoadingDialog
