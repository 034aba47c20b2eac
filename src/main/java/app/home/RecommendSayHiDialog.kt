/*
 * Builds the say-hi pop-up in code: a title, one text row for each user in the "users" parcelable
 * list argument in list order, and a single button.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment
import pub.fury.im.features.user.UserInfo

/** The "sayhi" pop-up at home: the recommended users (arg users); its button closes it, and the pop-up's action greets them. */
class RecommendSayHiDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        @Suppress("DEPRECATION")
        val users = arguments?.getParcelableArrayList<UserInfo>("users").orEmpty()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.recommend_say_hi_title) })
            users.forEach { user -> addView(TextView(context).apply { text = user.displayName() }) }
            addView(Button(context).apply {
                id = R.id.sayHiAll
                setText(R.string.recommend_say_hi_all)
                // No request is made here; the true result is all the button sends.
                setOnClickListener { close(true) }
            })
        }
    }
}
