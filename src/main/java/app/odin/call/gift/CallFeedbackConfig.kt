package app.odin.call.gift

/** chat/feedback/config: whether to ask for feedback on a call, and the reasons to offer. */
class CallFeedbackConfig(
    val enabled: Boolean = false,
    val reasons: List<String>? = null,
)

/** chat/call/start: the call's room, its price a minute, the caller's coins, and whether they must pay first. */
class CallStartResp(
    @com.google.gson.annotations.SerializedName("room_id") val roomId: Long = 0,
    @com.google.gson.annotations.SerializedName("message_id") val messageId: Long = 0,
    val price: Int = 0,
    val balance: Int = 0,
    @com.google.gson.annotations.SerializedName("need_pay") val needPay: Boolean = false,
)
