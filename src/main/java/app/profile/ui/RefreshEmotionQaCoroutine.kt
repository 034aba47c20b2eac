package app.profile.ui

import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.user.detail.UserApi

internal class RefreshEmotionQaCoroutine(private val viewModel: ProfileEditViewModel) {
    suspend fun run() {
        val result = fetchWithRetry { UserApi.getApi().getTitanProfile(it) }
        if (result is ApiResult.ApiSuccess) {
            // Only the emotion Q&A is refreshed here; other fields keep their values, and a failed
            // fetch changes nothing.
            result.value.let { resp ->
                viewModel.emotionQaLive.value = resp.userInfo.emotionalQAs
            }
        }
    }
}
