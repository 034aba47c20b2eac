package app.session.party

import android.text.Editable
import android.text.TextWatcher

/**
 * One edit of the input: [changed] = the text typed in, [cursor] = where it went in, [source] = the
 * text after the edit, [content] = the text before it.
 */
class MentionValue(val changed: String, val cursor: IntRange, val source: CharSequence, val content: String)

/**
 * Tells [onChange] of each edit that typed text in, after the edit. Edits that [onChange] makes
 * itself are not reported again.
 */
class MentionTextWatcher(private val onChange: (MentionValue) -> Unit) : TextWatcher {
    private var before = ""
    private var pending: MentionValue? = null
    private var reporting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!reporting) before = s?.toString().orEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (reporting || s == null || count <= 0) return
        pending = MentionValue(s.subSequence(start, start + count).toString(), start until start + count, s, this.before)
    }

    override fun afterTextChanged(s: Editable?) {
        val value = pending ?: return
        pending = null
        reporting = true
        try {
            onChange(value)
        } finally {
            reporting = false
        }
    }
}
