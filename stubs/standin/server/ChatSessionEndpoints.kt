// Stand-in for the app's API server (an outside host): the chat session's paths: gifts, the
// chat lock, the WeChat exchange, the customer-service account. All are "guessed": each is named after the
// app's Retrofit call that makes it (app.api.ChatSessionApi, app.chat.request.ChatRequestApi,
// app.chat.session2.exchange.WxExchangeApi, app.chat.session.CsChatApi), the same name on both sides.
package standin.server

import pb.Conversation
import standin.im.ImServer

/** A gift [from] sent to [to]: [count] of gift [giftId], in chat [chatId] (0 outside a chat). */
class GiftSent(val from: Long, val to: Long, val giftId: Long, val count: Int, val chatId: Long)

object ChatSessionEndpoints {
    /** Not enough coins for the gift. */
    const val NO_COINS = 60041

    fun install(s: StandinServer) = with(s) {
        store.global.putIfAbsent("gifts", listOf(
            mapOf("id" to 1, "title" to "玫瑰", "price" to 10, "icon_url" to "", "svga_url" to "https://gift.invalid/rose.svga"),
            mapOf("id" to 2, "title" to "跑车", "price" to 500, "icon_url" to "", "svga_url" to "https://gift.invalid/car.svga"),
        ))
        // guessed: ChatSessionApi.sendGift, ChatRequestApi.sendGift (chat, call and party gifts)
        route("gift/send") { c -> sendGift(c); mapOf("diamonds" to c.user.diamonds) }
        // guessed: ChatSessionApi.unlockChat, ChatRequestApi.unlockChat
        route("chat/unlock") { c -> unlock(c); ok }
        // guessed: ChatSessionApi.hasWeChat; exchange and guide: ChatSessionApi, WxExchangeApi
        route("chat/wechat/has") { c -> c.user; c.store.wechatIds.containsKey(c.long("user_id")) }
        route("chat/wechat/exchange") { c -> exchangeWx(c); ok }
        route("chat/wechat/guide") { c ->
            c.store.wxRequests += Triple(c.user.uid, c.other().uid, "guide")
            wxMessage(c.user, c.other(), Conversation.ChatMessageType.CMT_ExchangeWechatGuide, ""); ok
        }
        // guessed: CsChatApi.account
        route("chat/cs/account") { c ->
            c.user
            if (c.store.csNeedsVip && !c.user.vip) throw ApiError(ApiError.REFUSED, "开通VIP后即可联系在线客服")
            val cs = c.store.csAccount?.let { c.store.user(it) } ?: c.store.createUser(2).also { it.nickname = "客服"; c.store.csAccount = it.uid }
            mapOf("user_id" to cs.uid)
        }
    }

    private val ok = emptyMap<String, Any?>()

    /**
     * The user asks the other to exchange WeChat ids: the other is told so; once both asked, each
     * gets the other's id (one that was never given is left out).
     */
    private fun exchangeWx(c: Call) {
        val me = c.user
        val other = c.other()
        val asked = c.store.wxRequests.any { it.first == other.uid && it.second == me.uid && it.third == "exchange" }
        c.store.wxRequests += Triple(me.uid, other.uid, "exchange")
        if (!asked) return wxMessage(me, other, Conversation.ChatMessageType.CMT_ExchangeWechat, "")
        c.store.wechatIds[other.uid]?.let { wxMessage(other, me, Conversation.ChatMessageType.CMT_ExchangeWechat, it) }
        c.store.wechatIds[me.uid]?.let { wxMessage(me, other, Conversation.ChatMessageType.CMT_ExchangeWechat, it) }
    }

    /** A WeChat exchange message from [from] to [to] over IM, with [text] (an id, or empty for a request). */
    private fun wxMessage(from: User, to: User, type: Conversation.ChatMessageType, text: String) {
        val message = Conversation.ChatMessage.newBuilder()
            .setChatId(ImServer.chatId(from.uid, to.uid))
            .setUser(pb.User.UserInfo.newBuilder().setUserId(from.uid).setNickname(from.nickname))
            .setType(type)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(text))
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        ImServer.send(from.uid, to.uid, "PT_ChatMessage", message.toByteArray())
    }

    /** Takes the gifts' price from the sender's coins, gives them to the receiver, and delivers the gift message to both. */
    private fun sendGift(c: Call) {
        val from = c.user
        // a party's gift panel opened without a member gives the gift to the party's host
        val to = c.store.parties[c.long("room_id")]?.takeIf { c.long("user_id") == 0L }?.let { c.store.user(it.host) } ?: c.other()
        val giftId = c.long("gift_id")
        val count = c.int("gift_num").takeIf { it > 0 } ?: throw ApiError(ApiError.BAD_PARAM, "礼物数量不对")
        @Suppress("UNCHECKED_CAST")
        val gift = (c.store.global["gifts"] as List<Map<String, Any?>>).firstOrNull { (it["id"] as Number).toLong() == giftId }
            ?: throw ApiError(ApiError.NOT_FOUND, "礼物不存在")
        val cost = (gift["price"] as Number).toInt() * count
        if (from.diamonds < cost) throw ApiError(NO_COINS, "金币不足，请先充值")
        from.diamonds -= cost
        to.diamonds += cost
        c.store.giftsSent += GiftSent(from.uid, to.uid, giftId, count, c.long("chat_id"))
        if (ImServer.lockOf(from.uid, to.uid)?.first == 1) ImServer.unlock(from.uid, to.uid)
        val message = Conversation.ChatMessage.newBuilder()
            .setChatId(ImServer.chatId(from.uid, to.uid))
            .setUser(pb.User.UserInfo.newBuilder().setUserId(from.uid).setNickname(from.nickname))
            .setType(Conversation.ChatMessageType.CMT_Gift)
            .setContent(Conversation.ChatMessageContent.newBuilder().setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId(giftId.toString()).setGiftNum(count.toLong())))
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        ImServer.send(from.uid, to.uid, "PT_ChatMessage", message.toByteArray(), toSender = true)
    }

    /** Lifts the viewer's lock of the chat with user_id when its condition is met: a gift sent, or VIP. */
    private fun unlock(c: Call) {
        val viewer = c.user.uid
        val peer = c.other().uid
        when (ImServer.lockOf(viewer, peer)?.first) {
            null -> return
            1 -> throw ApiError(ApiError.REFUSED, "送一个礼物即可解锁聊天")
            2 -> if (!c.user.vip) throw ApiError(ApiError.REFUSED, "开通VIP即可解锁聊天")
            else -> throw ApiError(ApiError.REFUSED, "等待对方回复后即可聊天")
        }
        ImServer.unlock(viewer, peer)
    }
}
