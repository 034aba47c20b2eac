// Stand-in for the app's API server (an outside host), part G (match, destiny, make-friend): the say-hi that the
// grids and the user page send with the sender's location.
package standin.server

object MatchEndpoints {
    /** The greeting a say-hi leaves when the sender set no quick say-hi text. */
    const val DEFAULT_SAY_HI = "你好，可以认识一下吗？"

    fun install(s: StandinServer) = with(s) {
        // guessed: app.payment.charge.LocationUpdateRequest.SayHiApi; keeps the location, leaves the greeting in the chat
        route("sns/titan/sayhi") { c ->
            val me = c.locate()
            val to = c.other()
            if (c.store.blocked(to.uid, me.uid) || c.store.blocked(me.uid, to.uid)) throw ApiError(ApiError.REFUSED, "对方暂时无法接收你的消息")
            c.store.send(me.uid, to.uid, me.sayHi.ifEmpty { DEFAULT_SAY_HI })
            emptyMap<String, Any?>()
        }
    }
}
