package imkit.call

/** The chat page's name for the running call's manager. */
typealias CallManager = imkit.call.manager.CallManager
