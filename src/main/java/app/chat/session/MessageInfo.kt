@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import app.layout.PreferenceStore
import pb.Session

/** The logged-in user's id (LoginManager keeps it in PreferenceStore on login); null when logged out. */
fun currentUserId(): Long? = PreferenceStore.getLastUid()

/** Which part a message's content holds, for logs: call, gift, redPacket, infoCard or "". */
fun contentSummary(content: Session.Chat2Content): String = when {
    content.hasCall() -> if (content.call.isVideo) "call(video)" else "call(voice)"
    content.hasGift() -> "gift"
    content.hasRedPacket() -> "redPacket"
    content.hasInfoCard() -> "infoCard"
    else -> ""
}
