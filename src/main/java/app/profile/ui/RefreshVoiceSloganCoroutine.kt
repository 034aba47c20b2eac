/*
 * Re-fetches the profile and updates only the emotion Q&A text and the voice slogan in the view
 * model. A failed fetch changes nothing.
 */
package app.profile.ui

import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.user.detail.UserApi
import com.talnomex.android.features.me.VoiceSloganInfo

internal class RefreshVoiceSloganCoroutine(private val viewModel: ProfileEditViewModel) {
    suspend fun run() {
        val result = fetchWithRetry { UserApi.getApi().getTitanProfile(it) }
        if (result is ApiResult.ApiSuccess) {
            result.value.let { resp ->
                viewModel.emotionQaLive.value = resp.emotionQa.text
                // Slogan and duration are set together in one object, so observers see a matching
                // pair.
                viewModel.voiceSloganLive.value = VoiceSloganInfo(resp.userInfo.voiceSlogan, resp.userInfo.voiceSloganDuration)
            }
        }
    }
}
