/*
 * Two small routed pages built in code rather than from a layout file. Each stacks an input view
 * over a button on a white vertical LinearLayout, and the button closes the page through the
 * router with the result. The single picker maps the indices of the "list" argument onto a
 * NumberPicker that shows the strings and hands back the chosen string. The nickname page hands
 * back the field's text, trimmed.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.base.BaseFragment2

/**
 * Route "singlePicker": one choice out of the "list" argument, starting at "default_index"; the
 * confirm button closes the page with the chosen text.
 */
class SinglePickerPage : BaseFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing "list" argument becomes an empty array, so the page still opens, with a bare
        // wheel.
        val list = requireArguments().getStringArray("list").orEmpty()
        val context = inflater.context
        val wheel = NumberPicker(context).apply {
            id = app.R.id.singlePickerWheel
            if (list.isNotEmpty()) {
                minValue = 0
                maxValue = list.lastIndex
                displayedValues = list
                // The default index is clamped: with three items, default_index 7 selects the last
                // item (2) and -1 selects the first.
                value = requireArguments().getInt("default_index", 0).coerceIn(0, list.lastIndex)
            }
            // Stops the wheel from looping from the last item back to the first.
            wrapSelectorWheel = false
        }
        val confirm = Button(context).apply {
            id = app.R.id.singlePickerConfirm
            setText(app.R.string.p16_confirm)
            // The wheel's value is read when the button is clicked; on an empty list the wheel
            // stays at 0 and getOrNull gives null, so the page closes with null.
            setOnClickListener { router.close(this@SinglePickerPage, list.getOrNull(wheel.value)) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(wheel)
            addView(confirm)
        }
    }
}

/** Route "editNickname": the "nickname" argument in a text field; save closes the page with the trimmed text. */
class EditNicknamePage : BaseFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val edit = EditText(context).apply {
            id = app.R.id.nicknameEditText
            setSingleLine()
            setText(requireArguments().getCharSequence("nickname"))
        }
        val save = Button(context).apply {
            id = app.R.id.nicknameSave
            setText(app.R.string.p16_save)
            // Leading and trailing spaces are dropped, so an entry of only spaces comes back as an
            // empty string.
            setOnClickListener { router.close(this@EditNicknamePage, edit.text.toString().trim()) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(edit)
            addView(save)
        }
    }
}
