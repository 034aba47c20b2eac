package app.odin.call.gift

// The call screen and its background-video listener under the names its helpers use.
typealias OdinCallUI = CallUi
typealias VideoBgCallback = VideoPlayListener
