package com.talnomex.android.features.match

import com.airbnb.epoxy.Typed3EpoxyController
import pub.fury.im.features.user.UserInfo

/**
 * The user grid of the match and recommend pages: the users, the id of the user whose voice is
 * playing, and whether more pages follow. The page that owns the list sets the row callbacks.
 */
abstract class MatchController : Typed3EpoxyController<List<UserInfo>, Long, Boolean>() {
    var onItemClick: (UserInfo.() -> Unit)? = null

    var onChatClick: (UserInfo.() -> Unit)? = null

    var onSayHiClick: (UserInfo.() -> Unit)? = null

    var onVoiceClick: (UserInfo.() -> Unit)? = null
}
