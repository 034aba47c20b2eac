package app.chat.request

import android.content.Context
import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import pb.Conversation
import pub.fury.lib.meta.Failure
import pub.fury.platform.conf.GiftSpec
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The chat page's calls: sending a gift, lifting a chat lock. */
interface ChatRequestApi {
    @FormUrlEncoded
    @POST("gift/send")
    fun sendGift(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("gift_id") giftId: Long,
        @Field("gift_num") giftNum: Int,
        @Field("chat_id") chatId: Long,
        @Field("party_id") partyId: Long,
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("chat/unlock")
    fun unlockChat(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long,
        @Field("lock_type") lockType: Int,
    ): Call<ApiResponse<Any>>

    companion object {
        fun get(): ChatRequestApi = ApiClient.create(ChatRequestApi::class.java)
    }
}

/**
 * Sends [count] of [spec] to [userId], in chat [chatId] (or party [partyId], 0 for none). A failure
 * goes to [callback] too; [router] and [context] are the sending page's.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun sendGift(
    userId: Long,
    spec: GiftSpec,
    count: Int,
    chatId: Long,
    partyId: Long,
    router: Router2,
    context: CoroutineScope,
    callback: ((Failure) -> Unit)?
): ApiResult<Any> {
    val result = fetchWithRetry { sid: String -> ChatRequestApi.get().sendGift(sid, userId, spec.id, count, chatId, partyId) }
    if (result is ApiResult.Failure) callback?.invoke(result.error)
    return result
}

/** Asks the server to lift [lockInfo]'s lock of the chat with [userId]. */
@Suppress("UNUSED_PARAMETER")
suspend fun requestChatUnlock(lockInfo: Conversation.ChatLockInfo, context: Context, router: Router2, userId: Long): ApiResult<Any> =
    fetchWithRetry { sid: String -> ChatRequestApi.get().unlockChat(sid, userId, lockInfo.typeValue) }
