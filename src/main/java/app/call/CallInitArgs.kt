package app.call

import android.content.Context
import pub.fury.im.domain.entity.EChat

/** A call the user chose to start: the chat it is made in, and [flag] whether it must be paid first. */
class CallInitArgs(val context: Context, val chat: EChat, val flag: Boolean)
