package app.call

import android.content.Context
import pub.fury.im.domain.entity.EChat

/** A call the user chose to start: the chat it is made in, [flag] whether it must be paid first, [video] a video call. */
class CallInitArgs(val context: Context, val chat: EChat, val flag: Boolean, val video: Boolean = false)
