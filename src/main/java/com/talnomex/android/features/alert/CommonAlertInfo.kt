package com.talnomex.android.features.alert

import java.io.Serializable

/** A pushed pop-up: a picture, a text and a button that opens [bottomBtnRouter] (a route or link). */
data class CommonAlertInfo(
    @JvmField val imageUrl: String? = null,
    @JvmField val desc: String? = null,
    @JvmField val bottomBtnText: String? = null,
    @JvmField val bottomBtnRouter: String? = null
) : Serializable {
    /** Where the button leads: same as bottomBtnRouter. */
    @JvmField val url: String? = bottomBtnRouter
}
