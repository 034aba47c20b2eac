package app.chat.call

/** The call screen's name for the running call's manager. */
typealias CallManager = imkit.call.manager.CallManager
