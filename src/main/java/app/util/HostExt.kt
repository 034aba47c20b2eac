package app.util

import pub.fury.im.domain.entity.EMessage

/** Whether [message] sets up a video call (else a voice call). */
fun isVideoCall(message: EMessage): Boolean = AppUtils.isVideoCall(message)
