/*
 * Shows the new user's rewards pop-up, built in code from the "rewards" string-list argument. Its
 * show helper opens it through the activity's router by the "rewards" route name instead of
 * creating the fragment here.
 */
package app.home.rewards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.router.Router2
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment
import pub.fury.platform.router.ui.RouterActivity

/** The new user's rewards (the "rewards" pop-up): one line a reward, and a button that closes it. */
class NewUserRewardsDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.newbie_rewards_title) })
            // No bundle or no list means no reward rows, only the title and the button.
            arguments?.getStringArrayList("rewards").orEmpty().forEach { reward -> addView(TextView(context).apply { text = reward }) }
            addView(Button(context).apply {
                setText(R.string.newbie_rewards_accept)
                // Closes with no value, unlike the consent and upgrade dialogs, which pass a
                // boolean.
                setOnClickListener { close() }
            })
        }
    }

    companion object {
        /** Opens the rewards pop-up on [context]'s pages. */
        fun show(context: Context) {
            // A context that is not a RouterActivity, such as the application context, makes show
            // do nothing.
            val activity = context as? RouterActivity ?: return
            // The activity-scoped ViewModelProvider hands back the Router2 shared by that
            // activity's pages.
            androidx.lifecycle.ViewModelProvider(activity)[Router2::class.java].openRoute("rewards")
        }
    }
}
