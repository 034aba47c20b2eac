package app.layout

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

/** Coloured parts of a text. */
object TextSpans {

    /** [content] with [start] until [end] in the highlight colour. */
    fun highlight(content: String, start: Int, end: Int): CharSequence = highlight(content, start, end, 0xFFFF4D4F.toInt())

    /** [text] with the characters from [start] to [end] (both included) in [color]; unchanged when out of range. */
    fun foregroundSpan(text: String, start: Int, end: Int, color: Int): CharSequence {
        if (start < 0 || end < start || end >= text.length) return text
        return SpannableString(text).apply { setSpan(ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /** [content] with [start] until [end] in [color], bold and underlined if asked, and clickable with [onClick]. */
    fun highlight(content: String, start: Int, end: Int, color: Int, bold: Boolean = false, underline: Boolean = false,
                  onClick: (() -> Unit)? = null): CharSequence {
        if (start < 0 || end <= start || end > content.length) return content
        val s = SpannableString(content)
        if (onClick != null) {
            s.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = underline
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            s.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (underline) s.setSpan(android.text.style.UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bold) s.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }
}

typealias SpanUtils = TextSpans
