package com.talnomex.android.features.alert

import java.io.Serializable

/** A server pop-up ("commonAlert"): image, text, and the button's text and route. */
data class CommonAlertInfo(
    val imageUrl: String = "",
    val desc: String = "",
    val bottomBtnText: String = "",
    val bottomBtnRouter: String = ""
) : Serializable
