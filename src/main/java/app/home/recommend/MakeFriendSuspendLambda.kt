/*
 * Runs an auth check for the page's activity. If it passes, it creates a chat with the given user
 * and opens it.
 */
package app.home.recommend

import app.chat.model.conversation.CreateChatResult
import app.chat.model.conversation.request.CreateChatRequest
import app.chat.repository.ChatRepository
import app.core.ChatNavigator
import app.net.ApiResult
import app.util.AppUtils
import com.talnomex.android.surface.home.makefirend.VoiceMakeFriendPage
import pub.fury.im.features.user.UserInfo

class MakeFriendSuspendLambda(
    val listener: VoiceMakeFriendPage.VoiceCallHandler,
    val userInfo: UserInfo,
) {
    suspend fun run() {
        val activity = listener.page.activity
        
        // 校验通过后创建会话，成功时打开聊天
        AppUtils.checkAuthAndRunWithDefaults(
            activity = activity,
            type = 18
        ) {
            val apiResult = ChatRepository.createChat(
                CreateChatRequest(userInfo.id, true)
            )
            // An ApiError shows the default failure message.
            if (apiResult is ApiResult.ApiError) {
                AppUtils.showFailureDefault(apiResult.error)
            }
            
            apiResult.onSuccess {
                // A success that carries no chat stops here, so nothing opens.
                val chat = (it as CreateChatResult).chat ?: return@onSuccess
                val context = listener.context
                VoiceMakeFriendPage.getPresenter(listener.page)
                // Opens the new chat with the handler's context, not with the activity read above.
                ChatNavigator.openChat(context, chat, false)
            }
        }
    }
}
