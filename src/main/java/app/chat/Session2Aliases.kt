package app.chat

/** The message list of an IM chat (argument "chat": the chat's protobuf bytes). */
typealias ChatFragment = app.chat.session2.list.MessageListFragment

/** The SVGA effect loader, under the name the chat list uses. */
typealias GiftSvgaLoader = app.layout.GiftSvgaLoader
