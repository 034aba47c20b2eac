package app.chat

import app.chat.ui.Chat2SessionPage
import app.router.Router2
import pub.fury.im.domain.entity.EChat

/** Opens a chat's session page. */
object ChatLauncher {
    fun open(router: Router2, chat: EChat) = Chat2SessionPage.openChat(router, chat)
}
