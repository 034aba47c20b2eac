package app.stats

import app.layout.OdinLayoutConfig

/** A request of the app starts (counted until [endRequest]). */
fun beginRequest() = OdinLayoutConfig.beginRequest()

/** A request of the app ended. */
fun endRequest() = OdinLayoutConfig.endRequest()
