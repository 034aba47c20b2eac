package app.chat.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.chat.session.openUrl
import app.router.Router2

/** One entry of a more menu: its id (what the click hands on) and its text. */
class MoreMenuItem(val id: Int, val textRes: Int)

/** The chat page's "more" drop-down: one row per item; a tap hands the item's id on and closes it. */
class MoreMenuPopup {
    fun create(context: Context, dark: Boolean, items: List<MoreMenuItem>, onClick: (Int) -> Unit): PopupWindow {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(if (dark) Color.DKGRAY else Color.WHITE)
        }
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        items.forEach { item ->
            list.addView(TextView(context).apply {
                setText(item.textRes)
                setTextColor(if (dark) Color.WHITE else Color.BLACK)
                setPadding(40, 24, 40, 24)
                setOnClickListener {
                    popup.dismiss()
                    onClick(item.id)
                }
            })
        }
        return popup
    }
}

/** Reporting a user: the report page of [userId] ([name] shown on it). */
object ReportHelper {
    fun report(router: Router2, name: String, userId: Long) {
        openUrl(router, "report", mapOf("userId" to userId, "nickname" to name))
    }
}
