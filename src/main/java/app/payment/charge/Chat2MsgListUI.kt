package app.payment.charge

/** The location report of user [uid] ([lat], [lng], null without a fix; [stat] where it came from), under the name its callers use. */
@Suppress("FunctionName")
fun Chat2MsgListUI(uid: Long, lat: String?, lng: String?, stat: Any?): LocationUpdateRequest =
    LocationUpdateRequest(uid, lat, lng, stat)
