package com.talnomex.android.core

import pub.fury.im.common.app.AppInfo

object ChannelNameProvider : () -> String {
  override operator fun invoke(): String {
    val id = AppInfo.impl?.id.orEmpty()
    val name = id.removePrefix("com.talnomex.android.")
    // "com.talnomex.android.x" gives "x". The bare "com.talnomex.android" keeps its name and maps to
    // "unknown". An empty id returns "".
    return if (name == "com.talnomex.android") "unknown" else name
  }
}
