package app.api

import app.net.ApiClient
import app.chat.session.fetchWithRetry
import app.net.ApiResponse
import app.net.ApiResult
import app.router.Router2
import pb.Conversation
import pub.fury.platform.conf.GiftSpec
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The chat session page's requests. */
interface ChatSessionApi {
    @FormUrlEncoded
    @POST("gift/send")
    fun sendGift(
        @Field("sid") sid: String,
        @Field("user_id") toUserId: Long,
        @Field("gift_id") giftId: Long,
        @Field("gift_num") giftNum: Int,
        @Field("chat_id") chatId: Long,
        @Field("room_id") roomId: Long,
        @Field("source") source: String,
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("chat/unlock")
    fun unlockChat(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("lock_type") lockType: Int,
        @Field("lock_msg") lockMsg: String,
    ): Call<ApiResponse<Any>>

    /** Whether the user [userId] has a WeChat id to exchange. */
    @FormUrlEncoded
    @POST("chat/wechat/has")
    fun hasWeChat(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<Boolean>>

    /** Asks the user [userId] to exchange WeChat ids in chat [chatId]. */
    @FormUrlEncoded
    @POST("chat/wechat/exchange")
    fun exchangeWeChat(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("chat_id") chatId: Long): Call<ApiResponse<Any>>

    /** Sends the user [userId] the guide to the WeChat exchange in chat [chatId]. */
    @FormUrlEncoded
    @POST("chat/wechat/guide")
    fun sendWeChatGuide(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("chat_id") chatId: Long): Call<ApiResponse<Any>>

    companion object {
        fun get(): ChatSessionApi = ApiClient.create(ChatSessionApi::class.java)
    }
}

/**
 * Sends [count] of [gift] to the user [toUserId], in chat [chatId] (or call room [roomId]); [source]
 * names where the gift came from, none for the gift list. As a request it builds the call for the
 * sid it is given. [router] and [scope] are where the sender may follow up (a top-up page);
 * [onCoins] is not called by the request itself.
 */
class SendGiftRequest(
    val toUserId: Long,
    val gift: GiftSpec,
    val count: Int,
    val chatId: Long,
    val roomId: Long,
    val source: String?,
    val router: Router2?,
    val scope: Any?,
    val onCoins: ((Int) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (String) -> Call<ApiResponse<Any>> {
    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> =
        ChatSessionApi.get().sendGift(sid, toUserId, gift.id, count, chatId, roomId, source.orEmpty())
}

/** Lifts the chat lock [lock] with the user [userId]. As a request it builds the call for the sid it is given. */
class UnlockChatRequest(
    val lock: Conversation.ChatLockInfo,
    val context: Any?,
    val router: Router2?,
    val userId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (String) -> Call<ApiResponse<Any>> {
    override suspend fun invoke(sid: String): Call<ApiResponse<Any>> =
        ChatSessionApi.get().unlockChat(sid, userId, lock.typeValue, lock.msg)
}

/** The chat session page's queries. */
object ApiProvider {
    /** Whether the user of the given id has a WeChat id to exchange. */
    val apiHasWx: suspend (Long) -> ApiResult<Boolean> = { userId ->
        fetchWithRetry { sid -> ChatSessionApi.get().hasWeChat(sid, userId) }
    }
}
