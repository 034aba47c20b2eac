package app.chat.ui

/** The chat session page under the name its coroutines use. */
typealias Chat2MsgListUI = Chat2SessionPage
