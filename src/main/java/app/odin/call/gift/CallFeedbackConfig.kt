package app.odin.call.gift

/** chat/feedback/config: whether to ask for feedback on a call, and the reasons to offer. */
class CallFeedbackConfig(
    val enabled: Boolean = false,
    val reasons: List<String>? = null,
)
