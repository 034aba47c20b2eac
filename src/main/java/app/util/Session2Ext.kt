package app.util

import kotlinx.coroutines.CoroutineScope
import pb.User

/** Whether this scope's job still runs (true for a scope without a job). */
val CoroutineScope.isScopeActive: Boolean get() = isScopeActive()

/** The name shown for an IM user: the local remark when set, else the nickname. */
val User.UserInfo.getProtoDisplayName: String get() = comment.ifEmpty { nickname }

/** The price a minute of the call [pub.fury.im.domain.entity.EMessage] asks for: the config's video or voice price. */
val pub.fury.im.domain.entity.EMessage.calculateCallPrice: Int
    get() {
        val conf = app.config.AppConfigHolder.paramConf
        return (if (isVideoCall) conf?.callPriceHigh else conf?.callPriceLow) ?: 0
    }
