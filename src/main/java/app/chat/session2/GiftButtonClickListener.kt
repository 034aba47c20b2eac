/*
 * Click handler that opens the giftModal route through chatService from a new main-dispatcher
 * scope; when disableDuringClick is set, view stays unclickable for delayMs after each click.
 */
package app.chat.session2

import android.view.View
import android.widget.Button
import app.chat.session.openUrl
import app.chat.session.toUserInfo
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import pb.Conversation

class GiftButtonClickListener(
    private val view: View,
    private val disableDuringClick: Boolean,
    private val target: View,
    private val delayMs: Long,
    private val page: ChatSessionPage
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (this.disableDuringClick) {
            this.view.isClickable = false
        }
        Dispatchers.Main
            .let { AppUtils.createScope(it) }
            .let { scope ->
                AppUtils.startAsync(scope) {
                    val button = target as Button
                    // The arguments carry the chat's user as UserInfo, its chat id and panel_type
                    // "Session"; session() is read twice and must be a Conversation.Chat, or the
                    // cast throws ClassCastException.
                    page.chatService.openUrl(
                        "giftModal",
                        AppUtils.mapOfPairs(
                            "userInfo" to (page.session() as Conversation.Chat).getUser().toUserInfo(),
                            "chat_id" to (page.session() as Conversation.Chat).getChatId(),
                            "panel_type" to "Session"
                        )
                    )
                }
            }
        // Re-enabling is queued at click time, whenever the launched work finishes.
        if (this.disableDuringClick) {
            this.view.postDelayed(
                {
                    view.isClickable = true
                },
                delayMs.toLong()
            )
        }
    }
}
