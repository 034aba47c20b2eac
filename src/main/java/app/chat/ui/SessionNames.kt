package app.chat.ui

// The chat session page's listeners under the names the page uses for them.
typealias CallFabClickListener = CallClickListener
typealias WeChatFabClickListener = WxExFabClickListener
typealias ExWeChatClickListener = SessionWxClickListener
typealias CallStateObserver = CallFabVisibilityObserver<Boolean>
typealias MorePopupClickHandler = PageRefreshAction

// The chat list page, written in app.chat, under the names the list's helpers here use.
typealias ChatListPage = app.chat.ChatListPage
typealias Chat2ListPage = app.chat.ChatListPage
