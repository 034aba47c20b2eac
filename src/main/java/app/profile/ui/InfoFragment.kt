/*
 * Shows the profile fields of the user held by the activity's UserViewModel as one text row each.
 * onCreateView builds a scroll view around one empty vertical column, and onViewCreated finds that
 * column and rebuilds it on each userInfo change.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.R
import display.util.Dimens
import pub.fury.im.features.user.UserInfoRich

/** The own page's info tab: the profile fields, one row each ("not set" when empty). */
class InfoFragment : Fragment() {

    /**
     * Scoped to the activity, so this tab sees the same user info as the host and its other tabs.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NestedScrollView(inflater.context).apply {
            addView(LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                val pad = Dimens.dp(16f)
                setPadding(pad, pad, pad, pad)
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on the layout built in onCreateView: the scroll view's first child is the row
        // column, so changing that layout breaks this cast.
        val rows = (view as ViewGroup).getChildAt(0) as LinearLayout
        userViewModel.userInfo.observe(viewLifecycleOwner) { bind(rows, it) }
    }

    private fun bind(rows: LinearLayout, info: UserInfoRich?) {
        // Cleared before each bind so a new emission replaces the rows instead of adding to them;
        // a null user leaves the tab empty.
        rows.removeAllViews()
        if (info == null) return
        val fields = listOf(
            R.string.profile_info_height to info.height,
            R.string.profile_info_weight to info.weight,
            R.string.profile_info_occupation to info.occupation,
            R.string.profile_info_education to info.education,
            R.string.profile_info_relationship to info.relationship,
            R.string.profile_info_astrology to info.astrology,
            R.string.profile_info_annual_income to info.annualIncome,
        )
        for ((label, value) in fields) {
            rows.addView(TextView(rows.context).apply {
                // For example, an empty or null weight gives the label, a full-width colon, then
                // the "not set" text.
                text = "${getString(label)}：${if (value.isNullOrEmpty()) getString(R.string.not_set) else value}"
                val v = Dimens.dp(8f)
                setPadding(0, v, 0, v)
            })
        }
    }
}
