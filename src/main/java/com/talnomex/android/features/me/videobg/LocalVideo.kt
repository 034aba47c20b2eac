package com.talnomex.android.features.me.videobg

/** A video on the device, as the local video picker hands it on: its file [path], [name] and [duration] in ms. */
data class LocalVideo(val path: String, val name: String? = null, val duration: Long = 0)
