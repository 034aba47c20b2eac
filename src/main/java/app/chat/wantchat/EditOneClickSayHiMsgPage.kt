/*
 * Lets the user edit the quick greeting message. When the view is created it loads the saved text
 * from the server into the input field. The save button posts the edited text back and then hands
 * it to the router. Both requests go through fetchWithRetry, which supplies the sid to each
 * WantChatApi call. Views are looked up from the current view on every access rather than held in
 * fields.
 */
package app.chat.wantchat

import android.os.Bundle
import android.view.View
import app.R
import app.chat.session.fetchWithRetry
import app.util.OnClick
import app.util.showFailureDefault
import app.util.showToast
import app.util.showToastRes
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.base.BaseFragment2
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess

class EditOneClickSayHiMsgPage : BaseFragment2() {
    override val layoutId = R.layout.page_yellow_button_text_input

    // Views of page_yellow_button_text_input, looked up in the current view; null while there is none.
    private val toolBar: MaterialToolbar? get() = view?.findViewById(com.talnomex.android.R.id.toolBar)
    private val saveAndSendBtn: MaterialButton? get() = view?.findViewById(com.talnomex.android.R.id.saveAndSendBtn)
    private val editText: TextInputEditText? get() = view?.findViewById(com.talnomex.android.R.id.editText)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolBar!!.setNavigationOnClickListener { router.showFragment(this) }
        saveAndSendBtn?.OnClick {
            val msg = editText!!.text.toString()
            when {
                // Only zero-length text is rejected, so text of spaces such as "  " passes and is
                // saved as is.
                msg.isEmpty() -> context.showToast("搭讪语不能为空")
                else -> {
                    // setSayHiMsg suspends until the set request finishes, so router.open gets the
                    // message only afterwards, after both success and error.
                    setSayHiMsg(msg)
                    router.open(this@EditOneClickSayHiMsgPage, msg)
                }
            }
        }
        launchInScope { getSavedSayHiMsg() }
    }

    private suspend fun getSavedSayHiMsg() {
        val resp = fetchWithRetry { sid: String -> WantChatApi.get().getQuickSayHi(sid) }
        when (resp) {
            is ApiSuccess -> resp.value.content?.also { editText?.setText(it) }
            is ApiError -> resp.failure.showFailureDefault()
        }
    }

    private suspend fun setSayHiMsg(msg: String) {
        val resp = fetchWithRetry { sid: String -> WantChatApi.get().setQuickSayHi(sid, msg) }
        when (resp) {
            is ApiSuccess -> requireContext().showToastRes(R.string.s_none)
            is ApiError -> resp.failure.showFailureDefault()
        }
    }
}
