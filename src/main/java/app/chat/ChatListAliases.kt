package app.chat

// Names the message list page uses without an import.
typealias ChatViewModel = imkit.host.viewmodel.chat.ChatViewModel
typealias AppUtils = app.util.AppUtils
