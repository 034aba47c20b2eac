/*
 * Builds the start's upgrade prompt in code: a title, the offered version taken from
 * UpgradeManager's upgrade info, and two buttons that end the dialog with true or false. The
 * boolean "arg" argument changes only the second button's label.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.config.UpgradeManager
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment

/**
 * The upgrade prompt of the start ("upgrade", arg: forced): the version on offer; update closes with
 * true, the other button with false (a forced offer's is "exit").
 */
class UpgradeDialog : BaseDialogFragment() {

    /**
     * Back is refused for every offer, forced or not, so one of the buttons must be picked.
     */
    override val isCancelableOnBack: Any get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing arguments bundle or a missing "arg" key reads as not forced, because
        // Bundle.getBoolean gives false for an absent key.
        val forced = arguments?.getBoolean("arg") == true
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.title_update) })
            addView(TextView(context).apply {
                id = R.id.upgradeText
                text = getString(R.string.upgrade_new_version, UpgradeManager.getInstance().upgradeInfo?.version.orEmpty())
            })
            addView(Button(context).apply {
                id = R.id.upgradeConfirm
                setText(R.string.upgrade_now)
                setOnClickListener { close(true) }
            })
            addView(Button(context).apply {
                id = R.id.upgradeCancel
                // Both labels close with false, so it is up to whoever handles the result to tell
                // an exit from a later.
                setText(if (forced) R.string.upgrade_exit else R.string.upgrade_later)
                setOnClickListener { close(false) }
            })
        }
    }
}
