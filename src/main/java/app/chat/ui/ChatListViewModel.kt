/*
 * Keeps the chat list for a screen. Chats are loaded from the database at creation, then merged
 * from database change pushes into chatPool, a map keyed by chat id. Each change rebuilds a sorted
 * list and posts it to chats. Heartbeats from the connection are posted to heartBeat, and
 * newNoticeNum is derived from them. Pin, delete, refresh and load-more pass their work to use
 * cases or the database. release must be called to remove the observer and the callback set up in
 * init and to cancel the scope.
 */
package app.chat.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.net.ApiResult.ApiError
import app.net.ApiResult
import app.net.ApiResult.ApiSuccess
import app.di.ServiceLocator
import app.util.Logger
import app.chat.ui.loadMore as loadMoreChats
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pb.Default
import pub.fury.im.domain.entity.EChat
import pub.fury.lib.meta.Failure

class ChatListViewModel : ViewModel(), ConnectionListener, Observer<ChatPushMessage> {

    /**
     * Set with postValue from onHeartBeat, so it can be updated from a background thread.
     */
    val heartBeat = MutableLiveData<Default.HeartBeatResponse>()

    /**
     * A chat with an id that is already present replaces the old entry. Every access in the shown
     * code locks on this map first.
     */
    val chatPool = hashMapOf<Long, EChat>()

    /**
     * Always replaced by a new list built from chatPool; the posted list is never changed in
     * place.
     */
    val chats = MutableLiveData<List<EChat>>()

    val newNoticeNum: LiveData<Long> = heartBeat.map { it.newNoticeNum }

    init {
        viewModelScope.launch {
            // Any result that is not ApiSuccess is dropped without notice, so the list stays empty
            // until a change push arrives.
            val result = ServiceLocator.database().chats(0, 200, ChatChangeType.LOAD)
            if (result is ApiSuccess) {
                if (Logger.enabled) {
                    Log.v("OKIM/CHAT2", "load chat2 list done ${result.value.size}")
                }
                putChats(result.value)
            }
        }
        // observeForever has no lifecycle owner, so this observer stays attached until release
        // removes it.
        ServiceLocator.database().chatChanges.observeForever(this)
        ServiceLocator.refresh(this)
    }

    override fun release() {
        ServiceLocator.removeCallback(this)
        ServiceLocator.database().chatChanges.removeObserver(this)
        viewModelScope.cancel()
    }

    override fun onMessage(message: MessageEvent<*>) {

    }

    override fun onChanged(message: ChatPushMessage?) {
        if (message == null) return
        val cs = message.chats
        // An empty push returns early, so no rebuild and no post happen.
        if (cs.isEmpty()) {
            return
        }
        // REMOVE pushes drop chats by id; a push of any other type is merged through putChats.
        if (message.type == ChatChangeType.REMOVE) {
            for (chat in cs) {
                synchronized(chatPool) {
                    chatPool.remove(chat.id)
                }
            }
            rebuildChatList()
            return
        }
        putChats(cs)
    }

    override fun onHeartBeat(heartbeat: Default.HeartBeatResponse) {
        heartBeat.postValue(heartbeat)
    }

    override fun onFailure(failure: Failure) {

    }

    override fun onStateChanged(state: ConnectionState) {

    }

    override fun onReconnected() {

    }

    override fun onDelay(delay: Long) {

    }

    /**
     * If cs holds two chats with id 7, the second one is the one kept.
     */
    fun putChats(cs: List<EChat>) {
        synchronized(chatPool) {
            for (it in cs) {
                chatPool[it.id] = it
            }
        }
        rebuildChatList()
    }

    // Pinned chats come first; each group is sorted by order, highest first.
    fun rebuildChatList() {
        synchronized(chatPool) {
            val pinned = arrayListOf<EChat>()
            val normal = arrayListOf<EChat>()
            for (it in chatPool.values) {
                if (it.pinned) pinned.add(it) else normal.add(it)
            }
            // The sort is stable, so chats with equal order keep the HashMap's iteration order,
            // which is unspecified.
            val pinnedAfterSort = pinned.sortedByDescending { it.order }
            val normalAfterSort = normal.sortedByDescending { it.order }
            val final = ArrayList<EChat>(pinnedAfterSort)
            final.addAll(normalAfterSort)
            chats.postValue(final)
        }
    }

    suspend fun pinChat(it: EChat): ApiResult<Unit> {
        return ChatUseCases.pinUseCase.execute(
            ChatPinUseCase.Params(
                chatId = it.id,
                isPinned = true
            )
        )
    }

    /**
     * Does not change chatPool itself; the list changes only when pushes arrive through
     * chatChanges.
     */
    fun refresh(callback: (ApiResult<Unit>.() -> Unit)?) {
        viewModelScope.launch {
            val fetched = ServiceLocator.chatRepository().syncChats(100, 60000L)
            val saved = when (fetched) {
                is ApiError -> fetched
                is ApiSuccess -> ServiceLocator.database().saveChats(fetched.value, ChatChangeType.REFRESH)
                else -> throw RuntimeException("unknown Result type $fetched")
            }
            if (callback != null) {
                // A successful save has its payload replaced by Unit, and an error is passed on
                // unchanged through the cast.
                val final = when (saved) {
                    is ApiError -> saved as ApiResult<Unit>
                    is ApiSuccess -> ApiSuccess(Unit)
                    else -> throw NoWhenBranchMatchedException()
                }
                callback.invoke(final)
            }
        }
    }

    /**
     * Same as unPinChat.
     */
    suspend fun unpinChat(it: EChat): ApiResult<Unit> = unPinChat(it)

    /** Deletes the chat of [chatId]; [callback] gets the result. */
    suspend fun deleteChat(chatId: Long, callback: ((ApiResult<Unit>) -> Unit)?) = app.chat.ui.deleteChat(chatId, callback)

    suspend fun unPinChat(it: EChat): ApiResult<Unit> {
        return ChatUseCases.pinUseCase.execute(
            ChatPinUseCase.Params(
                chatId = it.id,
                isPinned = false
            )
        )
    }

    /** The next 50 chats with messages that are not in the list yet; the callback gets whether none were left. */
    fun loadMore(callback: (ApiResult<Boolean>.() -> Unit)?) {
        viewModelScope.launch { loadMoreChats(callback) }
    }
}
