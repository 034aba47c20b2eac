package app.call

import android.content.Context
import imkit.call.manager.CallFabHolder
import pub.fury.im.domain.entity.EChat

/** Starts a call in a chat through the host's call starter (the call screen picks voice or video). */
object CallStarter {
    suspend fun start(context: Context, chat: EChat, video: Boolean) {
        CallFabHolder.callStarter?.invoke(CallInitArgs(context, chat, false, video))
    }
}
