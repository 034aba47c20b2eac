/*
 * A dialog built in code shows the teen-mode notice and a button that closes it. Each time the
 * dialog is dismissed, a preference records that the notice is known.
 */
package app.teen.mode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.layout.PreferenceStore
import app.login.TEEN_MODE_KNOWN_KEY
import core.ui.dialog.BaseDialogFragment

/** The teen-mode notice ("teenagerInterceptDialog", a home entry pop-up while the config has teen mode on); closed, it is known. */
class TeenagerInterceptDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is given in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.teenager_mode_notice) })
            addView(Button(context).apply {
                setText(R.string.a_got_it)
                setOnClickListener { close() }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag is written on every dismissal, not only from the button, so closing the dialog
        // any other way also marks the notice as known.
        PreferenceStore.prefs().putBoolean(TEEN_MODE_KNOWN_KEY, true)
    }
}
