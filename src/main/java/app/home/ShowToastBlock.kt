package app.home

import com.blankj.utilcode.util.ToastUtils

/** Shows [message] as a short toast (AppUtils.showToast runs it on the main thread); a blank one shows nothing. */
@Suppress("FunctionName")
fun ShowToastBlock(message: String) {
    if (message.isNotBlank()) ToastUtils.showShort(message)
}
