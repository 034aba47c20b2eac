@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.alert.helper.PopUpsRequest
import app.chat.session.ChatType
import app.chat.session.MessageType
import app.chat.session.SendState
import app.chat.session.SendStateInfo
import app.chat.session.ServiceLocator
import app.chat.session.currentUserId
import app.chat.session.fetchWithRetry
import app.chat.session.openUrlWithDefaults
import app.chat.ui.Chat2SessionPage
import app.navigation.Router2
import com.talnomex.android.R
import com.talnomex.android.features.alert.helper.PopUpsRespModal
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.unboxState
import pb.Session
import pub.fury.im.domain.entity.EChat
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import java.io.Closeable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object AppUtils {
    suspend fun fetchPopUps(): List<PopUpsRespModal>? {
        val result = fetchWithRetry {
            PopUpsRequest().request()
        }
        // Null when the response has no data.
        return result.data?.messages
    }

    fun inflateClickableView(
        context: Context,
        onClick: (() -> Unit)?
    ): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.chat_view_pay, null, false).apply {
                setOnClickListener {
                    // The listener is set even when onClick is null, so the view is always
                    // clickable.
                    onClick?.invoke()
                }
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        return when {
            // Identity covers both being null; otherwise nulls sort before any value.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }

    fun parseIntOrDefault(text: String?, default: Int): Int {
        return try {
            // Parsing as Long lets values past Int range clamp instead of failing. "3000000000"
            // gives Int.MAX_VALUE, "-5" gives 0, and null, blank or non-numeric text gives
            // default.
            val value = java.lang.Long.parseLong(text)
            when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < 0L -> 0
                else -> value.toInt()
            }
        } catch (e: NumberFormatException) {
            default
        }
    }

    fun orUnknown(text: String?): String {
        // Empty text is treated the same as null.
        if (text.isNullOrEmpty()) {
            return "unknown"
        }
        return text
    }

    fun EMessage.pbMessage(): Session.Chat2Message {
        return Session.Chat2Message.newBuilder()
            .setChatId(chatId)
            .setMessageId(messageId)
            .setSeq(seq)
            .setSenderId(sender.id)
            .setReceiverId(receiver.id)
            .setSendTime(sendTime)
            .setChatType(Session.Chat2Type.forNumber(chatType.value))
            .setType(Session.Chat2MessageType.forNumber(type.value))
            .setContent(content)
            .setIsHide(isHide)
            .setIsRevoke(isRevoke)
            .build()
    }

    suspend fun loadEntityMessage(pbMessage: Session.Chat2Message): EMessage {
        val sendUser = ServiceLocator.getUserRepository().getUser(pbMessage.senderId)
        val revUser = ServiceLocator.getUserRepository().getUser(pbMessage.receiverId)
        val sendState = ServiceLocator.getMessageRepository().getSendStateInfo(
            pbMessage.chatId,
            pbMessage.messageId
        ).data ?: SendStateInfo()
        // With no stored send state, SendStateInfo defaults supply localId, isLocal and state.
        return pbMessage.pbToEntityMessage(sendState.localId, sendUser, revUser, sendState.isLocal, sendState.sendState)
    }

    fun Session.Chat2Message.pbToEntityMessage(
        localId: Long,
        sender: EUser,
        receiver: EUser,
        isLocal: Boolean,
        sendState: SendState
    ): EMessage {
        var newState = sendState
        // A message still in INIT state that was sent by the local user counts as finished
        if (sendState == SendState.INIT) {
            // A call whose content.call.flag1 is 1 swaps the roles, so the check uses the other
            // party instead of the sender.
            val userId = if (type == Session.Chat2MessageType.Chat2MessageType_Call
                && content.call.flag1 == 1L) {
                if (currentUserId() == senderId) {
                    receiverId
                } else {
                    senderId
                }
            } else {
                senderId
            }
            // The id is compared with the sender when the local user sent the message, otherwise
            // with the receiver.
            newState = if (userId == (if (currentUserId() == senderId)
                senderId else receiverId)) {
                SendState.FINISHED
            } else {
                SendState.INIT
            }
        }

        return EMessage(
            chatId,
            messageId,
            localId,
            seq,
            sender,
            receiver,
            content.toByteArray(),
            MessageType.valueOf(type.number),
            sendTime,
            newState,
            when (chatType.number) {
                // Only chat type numbers 1 and 2 are known; any other number becomes Unknown.
                1 -> ChatType.WithUser
                2 -> ChatType.Group
                else -> ChatType.Unknown
            },
            isRevoke,
            isHide,
            isLocal
        )
    }

    fun createScope(coroutineContext: CoroutineContext): CoroutineScope {
        return ContextScope(
            if (coroutineContext[Job] != null) {
                coroutineContext
            } else {
                coroutineContext + Job()
            }
        )
    }

    fun <T> createCompletableDeferred(parent: Job? = null): CompletableDeferred<T> {
        // With a parent, cancelling the parent also cancels this deferred.
        return CompletableDeferredImpl(parent)
    }

    fun openChatOrSession(
        router: Router2,
        chat: EChat,
        forceSession2: Boolean = false
    ) {
        if (forceSession2) {
            Chat2SessionPage.openChat(router, chat)
        } else {
            openUrlWithDefaults(router, "session2", singletonMapOf(Pair("chat", chat)))
        }
    }

    fun resumeCancellable(cont: Continuation<Unit>, nextStep: Continuation<*>) {
        try {
            // Failures thrown while dispatching are delivered to nextStep instead of the caller.
            cont.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            nextStep.resumeWith(Result.failure(e))
        }
    }

    fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {
        try {
            createCoroutineUnintercepted(receiver, completion)
                .intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            completion.resumeWithException(e)
        }
    }

    fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
    ) {
        val value = try {
            // Runs on the calling thread up to the first suspension; an immediate result resumes
            // completion directly.
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            completion.resumeWithException(e)
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completion.resume(value as T)
        }
    }

    public fun <E> Channel(
        capacity: Int = RENDEZVOUS,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        onUndeliveredElement: ((E) -> Unit)? = null
    ): Channel<E> =
        when (capacity) {
            RENDEZVOUS -> {
                // Only SUSPEND can work without a buffer; DROP_OLDEST and DROP_LATEST need one
                // slot to drop from, so a capacity-1 array is used.
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    RendezvousChannel(onUndeliveredElement)
                else ArrayChannel(
                    1,
                    onBufferOverflow,
                    onUndeliveredElement
                )
            }
            CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                ConflatedChannel(onUndeliveredElement)
            }
            UNLIMITED -> LinkedListChannel(onUndeliveredElement)
            BUFFERED -> ArrayChannel(
                if (onBufferOverflow == BufferOverflow.SUSPEND) CHANNEL_DEFAULT_CAPACITY else 1,
                onBufferOverflow,
                onUndeliveredElement
            )
            else -> {
                // One slot that drops the oldest element behaves the same as a conflated channel.
                if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                    ConflatedChannel(onUndeliveredElement)
                else ArrayChannel(
                    capacity,
                    onBufferOverflow,
                    onUndeliveredElement
                )
            }
        }

    fun <T, R> ScopeCoroutine<in T>.invokeSafely(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {

        // Stays COROUTINE_SUSPENDED if the block suspends or if completion must wait for child
        // jobs; the caller then treats the call as suspended.
        var result: Any? = COROUTINE_SUSPENDED
        initParentJob()
        val value = try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            // Exceptions thrown synchronously by the block complete the coroutine exceptionally
            // rather than escaping here.
            CompletedExceptionally(e)
        }

        if (value !== COROUTINE_SUSPENDED) {
            // Completes this coroutine with the immediate value; COMPLETING_WAITING_CHILDREN means
            // children are still running, so no result is returned yet.
            val state = makeCompletingOnce(value)
            if (state !== COMPLETING_WAITING_CHILDREN) {
                // An exceptional completion is rethrown to the caller instead of being returned as
                // a value.
                if (state is CompletedExceptionally) {
                    throw state.cause
                }
                result = state.unboxState()
            }
        }
        return result
    }

    public inline fun <T> Array<T>.getOrNull(index: Int): T? {
        // Negative or out-of-range indices give null instead of throwing.
        return if (index >= 0 && index <= lastIndex) get(index) else null
    }

    public inline fun <T> List<T>.optimizeReadOnlyList(): List<T> {
        return when (size) {
            0 -> emptyList()
            // Lists longer than one are returned as the same instance, so later changes to a
            // mutable list show through.
            1 -> singletonListOf(get(0))
            else -> this
        }
    }

    fun ageOptions(): Array<String> {
        // Yields 82 labels, 18 through 99 inclusive.
        return (18..99).map { "${it}岁" }.toTypedArray()
    }

    public fun Closeable?.closeWithSuppressed(e: Throwable?) = when {
        this == null -> {}
        e == null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            // The close failure is attached to the original exception so that one stays primary;
            // with no e, close failures propagate.
            e.addSuppressed(closeException)
        }
    }

    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        return when {
            // For start 0, end 10, step 3 the last element is 9; for start 1 it is 10. An empty
            // range returns end unchanged.
            step > 0 -> if (start >= end) end
            else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
            step < 0 -> if (start <= end) end
            else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int {
        // Non-collection iterables cannot report a size cheaply, so default is used as the
        // estimate.
        return if (this is Collection<*>) size else default
    }

    fun <T, K, R> LiveData<T>.combineWith(
        liveData: LiveData<K>,
        block: (T?, K?) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        result.addSource(this) {
            // Either source recomputes the value; a side that has not emitted yet is passed as
            // null.
            result.value = block(this.value, liveData.value)
        }
        result.addSource(liveData) {
            result.value = block(this.value, liveData.value)
        }
        return result
    }

    fun <T> Array<T>.contains(element: T): Boolean {
        return indexOf(element) >= 0
    }

    fun EMessage.roomId(): Long {
        checkMessageStatus()
        return content.call.roomId
    }

    fun EMessage.sendUser(): EUser {
        return when (type) {
            MessageType.Call -> {
                if (isReverseCall()) {
                    remoteUser()
                } else {
                    sender
                }
            }
            else -> sender
        }
    }

    fun EMessage.remoteUser(): EUser {
        return when (currentUserId()) {
            // If the current user is neither party, the sender is returned.
            sender.id -> receiver
            else -> sender
        }
    }

    fun EMessage.remoteCallPrice(): Int {
        checkMessageStatus()

        return remoteUser().price(isVideoCall())
    }
}
