/*
 * Shows a feedback pop-up for an ended call when the server enables it, then clears the shared
 * call state in CallDurationTracker. The config is fetched for the message's chat and message ids
 * through the retry helper.
 */
package app.odin.call.gift

import app.alert.helper.PopUpBase
import app.chat.session.fetchWithRetry
import app.chat.session.toUserInfoFromEUser
import app.util.mapOfPairs
import app.util.remoteUser
import com.talnomex.android.features.alert.helper.RealTimePopUpController
import pub.fury.im.domain.entity.EMessage

class FeedbackPopUpJob(
    private val message: EMessage
) {
    suspend fun invokeSuspend() {
        val result = fetchWithRetry { sid ->
            CallApi.get().fetchFeedbackConfig(sid, message.chatId, message.messageId)
        }
        // A null second value, a disabled config or an empty reasons list all lead to no pop-up
        // being shown.
        val config = result.toPair().second as CallFeedbackConfig?
        val reasons = config?.reasons ?: emptyList()
        if (config != null && config.enabled && reasons.isNotEmpty()) {
            // The duration is sent in whole seconds, for example 65,400 ms becomes 65. It is read
            // here, before the tracker is reset below.
            RealTimePopUpController.show(
                // id, type, path (the route the pop-up opens), params, no callback
                PopUpBase(
                    message.messageId.toString(),
                    "callFeedback",
                    "callFeedback",
                    mapOfPairs(
                        "duration" to (CallDurationTracker.durationMillis / 1000).toInt(),
                        "userInfo" to message.remoteUser.toUserInfoFromEUser(),
                        "message_id" to message.messageId,
                        "chat_id" to message.chatId,
                        "reasons" to reasons
                    ),
                    null
                )
            )
        }
        // The tracker is reset whether or not a pop-up was shown.
        CallDurationTracker.currentCall = null
        CallDurationTracker.durationMillis = 0L
    }
}
