package com.app.android.base

/** The ads settings (chat page ad, its animation and click) of the layout config. */
typealias AdsConfig = app.layout.OdinLayoutConfig
