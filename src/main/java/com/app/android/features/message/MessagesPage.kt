package com.app.android.features.message

/** The chat tab's message list: the chat list page. */
typealias MessagesPage = app.chat.ChatListPage
