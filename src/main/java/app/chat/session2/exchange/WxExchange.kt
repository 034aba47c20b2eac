package app.chat.session2.exchange

import app.chat.session.fetchWithRetry
import app.net.ApiClient
import app.net.ApiResponse
import app.net.ApiResult
import app.router.Router2
import app.util.AppUtils
import pb.Conversation
import pub.fury.im.domain.entity.EChat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The WeChat calls of a chat: ask the other side to exchange WeChat ids, or send them the guide to it. */
interface WxExchangeApi {
    @FormUrlEncoded
    @POST("chat/wechat/exchange")
    fun exchange(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("chat_id") chatId: Long): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("chat/wechat/guide")
    fun guide(@Field("sid") sid: String, @Field("user_id") userId: Long, @Field("chat_id") chatId: Long): Call<ApiResponse<Any>>

    companion object {
        fun get(): WxExchangeApi = ApiClient.create(WxExchangeApi::class.java)
    }
}

/** Asks the other side of a chat to exchange WeChat ids; true when the server took it, else the failure is shown. */
@Suppress("UNUSED_PARAMETER")
suspend fun requestWxExchange(router: Router2, userId: Long, chatId: Long): Boolean {
    val result = fetchWithRetry { sid: String -> WxExchangeApi.get().exchange(sid, userId, chatId) }
    if (result is ApiResult.Failure) AppUtils.showError(result.error)
    return result is ApiResult.Success
}

suspend fun requestWxExchange(router: Router2, chat: EChat): Boolean = requestWxExchange(router, chat.targetId, chat.id)

suspend fun requestWxExchange(router: Router2, chat: Conversation.Chat): Boolean = requestWxExchange(router, chat.user.userId, chat.chatId)

/** Sends chat messages on the user's behalf. */
object ChatSender {
    /** Sends the other side of [conversation] (an EChat or an IM chat) the guide to exchanging WeChat ids; a failure is shown. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun exchangeWxGuid(activeRouter: Router2, conversation: Any?) {
        val (userId, chatId) = when (conversation) {
            is EChat -> conversation.targetId to conversation.id
            is Conversation.Chat -> conversation.user.userId to conversation.chatId
            else -> return
        }
        val result = fetchWithRetry { sid: String -> WxExchangeApi.get().guide(sid, userId, chatId) }
        if (result is ApiResult.Failure) AppUtils.showError(result.error)
    }
}
