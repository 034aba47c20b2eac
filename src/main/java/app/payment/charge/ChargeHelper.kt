package app.payment.charge

import android.content.Context
import app.call.CallStarter
import pub.fury.im.domain.entity.EChat

/** After a call's chat is had: the call is placed in it. */
object ChargeHelper {
    /** Places a [video] or voice call in [chat]. */
    suspend fun openChat(context: Context, chat: EChat, video: Boolean) = CallStarter.start(context, chat, video)
}
