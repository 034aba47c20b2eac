/*
 * Two fragments build their views in code, each reading its route arguments, and send one request
 * from a coroutine when their button is tapped. On success the page pops itself off the router and
 * hands a result back to the opener (true for the report, the saved remark for the remark page).
 * On failure it shows the failure and stays open, so the user can tap again.
 */
package app.user.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.util.dp
import app.util.showFailureDefault
import com.talnomex.android.R

/**
 * The "report" page (route "report", args "key" = the user's name, "userId"): a reason, a note,
 * and the report is sent through [reportSaveCoroutine]; closes once the server took it.
 */
class UserReportPage : BaseFragment2() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val name = arguments?.getString("key").orEmpty()
        // A missing bundle or key gives 0, and that 0 is then sent as the reported user's id.
        val userId = arguments?.getLong("userId") ?: 0L
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE); setPadding(16.dp, 16.dp, 16.dp, 16.dp) }
        root.addView(TextView(ctx).apply { text = getString(R.string.report_user_title, name); textSize = 18f })
        val reasons = RadioGroup(ctx)
        // Each option needs a generated id, because RadioGroup tracks the checked button by id and
        // checkedRadioButtonId is read on submit.
        resources.getStringArray(R.array.report_reasons).forEach { reason -> reasons.addView(RadioButton(ctx).apply { id = View.generateViewId(); text = reason }) }
        root.addView(reasons)
        val note = EditText(ctx).apply { hint = getString(R.string.report_note_hint) }
        root.addView(note)
        root.addView(Button(ctx).apply {
            text = getString(R.string.report_submit)
            setOnClickListener {
                // With nothing checked, the id is View.NO_ID, findViewById finds no button, and
                // reason stays null. The sent reason is the option's displayed text, not an index.
                val reason = reasons.findViewById<RadioButton>(reasons.checkedRadioButtonId)?.text?.toString()
                if (reason == null) {
                    Toast.makeText(ctx, R.string.report_pick_reason, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                launchCoroutine {
                    // The note goes out as typed, even when empty; only a missing reason stops the
                    // send.
                    when (val result = reportSaveCoroutine(reason, userId, note.text.toString(), null, "user")) {
                        is ApiResult.ApiSuccess -> {
                            Toast.makeText(ctx, R.string.report_done, Toast.LENGTH_SHORT).show()
                            // True is the result the opener receives through the router.
                            router.popBack(this@UserReportPage, true)
                        }
                        is ApiResult.ApiError -> result.failure.showFailureDefault()
                    }
                }
            }
        })
        return root
    }
}

/**
 * The remark dialog (route "modifyUserRemark", args "set_to_user_id", "current_user_remark"):
 * saves the name through profile/set_comment and hands it back to the opener.
 */
class ModifyUserRemarkPage : BaseFragment2() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        // As on the report page, an absent id falls back to 0.
        val userId = arguments?.getLong("set_to_user_id") ?: 0L
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE); setPadding(16.dp, 16.dp, 16.dp, 16.dp) }
        root.addView(TextView(ctx).apply { setText(R.string.user_more_remark); textSize = 18f })
        val input = EditText(ctx).apply { setText(arguments?.getString("current_user_remark").orEmpty()) }
        root.addView(input)
        root.addView(Button(ctx).apply {
            text = getString(R.string.report_save)
            setOnClickListener {
                // Trimming means a blank entry is sent as an empty remark rather than being
                // rejected.
                val remark = input.text.toString().trim()
                launchCoroutine {
                    // fetchWithRetry supplies the sid as it. On success the trimmed remark, not
                    // the original argument, is what popBack returns.
                    when (val result = fetchWithRetry { UserApi.getApi().setComment(it, remark, userId) }) {
                        is ApiResult.ApiSuccess -> router.popBack(this@ModifyUserRemarkPage, remark)
                        is ApiResult.ApiError -> result.failure.showFailureDefault()
                    }
                }
            }
        })
        return root
    }
}
