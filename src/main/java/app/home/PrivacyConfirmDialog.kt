/*
 * Builds the first-start consent dialog in code instead of from a layout. It is a vertical column
 * with the terms text and two buttons, and each button ends the dialog with a boolean result. The
 * terms text gets its links from buildTermsSpan, which is given the page's router.
 */
package app.home

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.util.buildTermsSpan
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment

/** The consent asked at first start ("privacyConfirm"): the terms as links; agree closes with true, decline with false. */
class PrivacyConfirmDialog : BaseDialogFragment() {

    /**
     * Back is refused, so leaving the dialog takes one of the two buttons.
     */
    override val isCancelableOnBack: Any get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                id = R.id.privacyText
                text = buildTermsSpan(context, getRouter(), getString(R.string.privacy_confirm_text))
                // Without LinkMovementMethod, the spans' links would be drawn but would not react
                // to taps.
                movementMethod = LinkMovementMethod.getInstance()
            })
            addView(Button(context).apply {
                id = R.id.privacyAgree
                setText(R.string.privacy_confirm_agree)
                setOnClickListener { close(true) }
            })
            addView(Button(context).apply {
                id = R.id.privacyDecline
                setText(R.string.privacy_confirm_decline)
                setOnClickListener { close(false) }
            })
        }
    }
}
