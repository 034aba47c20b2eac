package app.chat.ui

// The chat session page's listeners under the names the page uses for them.
typealias CallFabClickListener = CallClickListener
typealias WeChatFabClickListener = WxExFabClickListener
typealias ExWeChatClickListener = SessionWxClickListener
typealias CallStateObserver = CallFabVisibilityObserver<Boolean>
typealias MorePopupClickHandler = PageRefreshAction
