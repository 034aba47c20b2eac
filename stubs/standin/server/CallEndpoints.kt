// Stand-in for the app's API server: the call and party-room paths of issues 14 and 15 (see Endpoints.kt). The call
// paths are guessed, named after the app's calls (CallApi.startCall, endCall); the feedback paths are the app's.
package standin.server

/** A call the server priced and opened: who calls whom, video or voice, at [price] coins a minute. */
class CallRoom(val id: Long, val caller: Long, val callee: Long, val video: Boolean, val price: Int)

object CallEndpoints {
    /**
     * [caller] calls [callee]: the room is opened and priced, and the call message goes to the callee through the
     * IM server, whose phone rings with it.
     */
    fun startCall(store: Store, caller: User, callee: User, video: Boolean): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST") val conf = store.global["param_conf"] as Map<String, Any?>
        val price = if (callee.sex == 2 && caller.sex != 2) (conf[if (video) "call_price_high" else "call_price_low"] as Number).toInt() else 0
        val room = CallRoom(store.newId(), caller.uid, callee.uid, video, price).also { store.callRooms[it.id] = it }
        val message = pb.Conversation.ChatMessage.newBuilder()
            .setChatId(standin.im.ImServer.chatId(caller.uid, callee.uid))
            .setUser(pb.User.UserInfo.newBuilder().setUserId(caller.uid).setNickname(caller.nickname))
            .setType(pb.Conversation.ChatMessageType.CMT_Call)
            .setContent(pb.Conversation.ChatMessageContent.newBuilder().setCall(pb.Session.Chat2CT_Call.newBuilder().setRoomId(room.id).setIsVideo(video)))
            .setSendTime(System.currentTimeMillis() / 1000)
            .build()
        standin.im.ImServer.send(caller.uid, callee.uid, "PT_ChatMessage", message.toByteArray())
        return mapOf("room_id" to room.id, "message_id" to store.newId(), "price" to price, "balance" to caller.diamonds,
            "need_pay" to (caller.diamonds < price))
    }

    fun install(s: StandinServer) = with(s) {
        // A host's calls cost the configured price a started minute; the caller must hold one minute's coins.
        route("chat/call/start") { c -> // guessed: CallApi.startCall
            startCall(c.store, c.user, c.store.user(c.long("user_id")) ?: throw ApiError(ApiError.BAD_PARAM, "用户不存在"), c.int("is_video") == 1)
        }
        // The call is kept in both users' call lists; each started minute of talk costs the caller its price.
        route("chat/call/end") { c -> // guessed: CallApi.endCall
            val room = c.store.callRooms.remove(c.long("room_id"))?.takeIf { it.caller == c.user.uid || it.callee == c.user.uid }
                ?: throw ApiError(ApiError.BAD_PARAM, "通话不存在")
            val seconds = c.long("duration").toInt().coerceAtLeast(0)
            c.store.addCall(room.caller, room.callee, room.video, seconds)
            c.store.user(room.caller)?.let { it.diamonds = (it.diamonds - room.price * ((seconds + 59) / 60)).coerceAtLeast(0) }
            mapOf("duration" to seconds)
        }
        // A member's red packet: its diamonds leave the sender's account (guessed: PartyApi.sendRedPacket)
        route("account/red_packet/send") { c ->
            val party = c.store.parties[c.long("party_id")] ?: throw ApiError(ApiError.NOT_FOUND, "派对不存在")
            val count = c.int("count"); val diamonds = c.int("diamonds")
            if (count <= 0 || diamonds < count) throw ApiError(ApiError.BAD_PARAM, "每个红包至少1钻石")
            if (c.user.diamonds < diamonds) throw ApiError(60041, "金币不足，请稍后再试")
            c.user.diamonds -= diamonds
            mapOf("red_packet_id" to c.store.sendRedPacket(party.id, c.user.uid, count, diamonds, c.str("blessing")).id, "diamonds" to diamonds)
        }
        // After a call the user is asked why it went as it did, when the call lasted.
        route("chat/feedback/config") { c -> c.user
            mapOf("enabled" to true, "reasons" to listOf("声音不清晰", "画面卡顿", "对方不说话"))
        }
        route("chat/feedback/submit") { c ->
            c.store.feedbacks += mapOf("uid" to c.user.uid.toString(), "chat_id" to c.str("chat_id"), "message_id" to c.str("message_id"),
                "tags" to c.str("tags"), "comment" to c.str("comment"))
            emptyMap<String, Any?>()
        }
    }
}
