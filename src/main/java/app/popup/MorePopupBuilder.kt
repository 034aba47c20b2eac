package app.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Builds the "more" popup of a page: one row per item, in order; a tap closes the popup and hands
 * the item's position, counted from 1, to onClick. [dark] gives a dark popup with light text.
 */
class MorePopupBuilder {

    fun create(context: Context, dark: Boolean, items: List<Int>, onClick: (Int) -> Any?): PopupWindow {
        val density = context.resources.displayMetrics.density
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(if (dark) Color.parseColor("#CC000000") else Color.WHITE)
        }
        val popup = PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        items.forEachIndexed { index, textRes ->
            column.addView(TextView(context).apply {
                setText(textRes)
                setTextColor(if (dark) Color.WHITE else Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                gravity = Gravity.CENTER_VERTICAL
                minWidth = (120 * density).toInt()
                setPadding((16 * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), (12 * density).toInt())
                setOnClickListener {
                    popup.dismiss()
                    onClick(index + 1)
                }
            })
        }
        return popup
    }
}
