package com.talnomex.android.layout

import pub.fury.analytics.event.Analytics
import pub.fury.analytics.event.LoginType

/** Notes a successful login as an analytics event (the time is kept by PreferenceStore.setLastSid). */
fun recordLogin(type: LoginType) {
    Analytics.track("login") { put("type", type.name) }
}
