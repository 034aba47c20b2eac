package com.toolkit.app.util

import com.blankj.utilcode.util.ToastUtils
import pub.fury.lib.meta.Failure

fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/** Tells the user the session is no longer valid (the server's message). */
fun Failure.showAuthFailure(showLong: Boolean) {
    val text = message
    if (text.isNullOrBlank()) return
    if (showLong) ToastUtils.showLong(text) else ToastUtils.showShort(text)
}

/** Shows a failure's message as a short toast. */
fun Failure.showFailure() = showAuthFailure(false)
