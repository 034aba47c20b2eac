package imkit.message

import com.google.protobuf.MessageLite

/** One packet as the client hands it on: server id, type, parsed payload, sender (0 for a push), receiver, time in ms. */
class ImMessage<out T : MessageLite>(
    val id: Long,
    val type: MessageId,
    val payload: T,
    val from: Long,
    val to: Long,
    val time: Long
)
