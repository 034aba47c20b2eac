package com.util.android.ktx

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The class name, as a log tag. */
val Any.TAG: String get() = javaClass.simpleName

/** Glide for [view]. */
fun findViewBinding(view: View): RequestManager = Glide.with(view)

fun Context.showToast(text: CharSequence?) = app.util.showToast(text?.toString(), false)
