package app.home

import app.util.showToast

/** Shows [message] as a short toast (AppUtils.showToast runs it on the main thread). */
@Suppress("FunctionName")
fun ShowToastBlock(message: String) = showToast(message, false)
