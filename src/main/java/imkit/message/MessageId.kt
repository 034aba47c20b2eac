/*
 * Maps packet types both ways. Each constant carries the parseFrom of its protobuf class, which
 * turns a packet's raw bytes into its payload. of goes the other way: it walks the constants in
 * declaration order and returns the first one whose class check matches the payload.
 */
package imkit.message

import com.google.protobuf.MessageLite
import pb.Conversation
import pb.Default
import pb.Group
import pb.Notice

/** The packet types the IM transport carries, each with the protobuf message its payload holds. */
enum class MessageId(val parse: (ByteArray) -> MessageLite) {
    PT_ChatMessage(Conversation.ChatMessage::parseFrom),
    PT_HeartBeat(Default.HeartBeatResponse::parseFrom),
    PT_NoticePush(Notice.NoticePushResponse::parseFrom),
    PT_LedBroadcastMessage(Default.LedBroadcastMessage::parseFrom),
    PT_PopWindowPushMessage(Default.PopWindowPushResponse::parseFrom),
    PT_ForceToastWindowPush(Default.ForceToastWindowPushResponse::parseFrom),
    PT_PartyBroadcast(Group.PartyBroadcast::parseFrom),
    PT_DeviceStatus(Default.DeviceStatusRequest::parseFrom),
    PT_PartyMessage(Group.PartyChatMessage::parseFrom);

    companion object {
        /** The type of [payload]'s class, or null when the transport does not carry it. */
        fun of(payload: MessageLite): MessageId? = values().firstOrNull {
            // The when lists every constant and has no else, so a constant added above without a
            // branch here fails to compile. Each branch tests a different class, so at most one
            // constant matches a given payload.
            when (it) {
                PT_ChatMessage -> payload is Conversation.ChatMessage
                PT_HeartBeat -> payload is Default.HeartBeatResponse
                PT_NoticePush -> payload is Notice.NoticePushResponse
                PT_LedBroadcastMessage -> payload is Default.LedBroadcastMessage
                PT_PopWindowPushMessage -> payload is Default.PopWindowPushResponse
                PT_ForceToastWindowPush -> payload is Default.ForceToastWindowPushResponse
                PT_PartyBroadcast -> payload is Group.PartyBroadcast
                PT_DeviceStatus -> payload is Default.DeviceStatusRequest
                PT_PartyMessage -> payload is Group.PartyChatMessage
            }
        }
    }
}
