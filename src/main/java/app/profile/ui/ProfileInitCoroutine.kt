/*
 * Loads the profile through fetchWithRetry and copies its fields into the ProfileEditViewModel for
 * the edit screen. A failed result leaves every field unchanged.
 */
package app.profile.ui

import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.user.detail.UserApi
import com.talnomex.android.features.me.VoiceSloganInfo

internal class ProfileInitCoroutine(private val viewModel: ProfileEditViewModel) {
    suspend fun run() {
        val result = fetchWithRetry { UserApi.getApi().getTitanProfile(it) }
        if (result is ApiResult.ApiSuccess) {
            result.value.let { resp ->
                viewModel.userInfoLive.value = resp.userInfo
                viewModel.userSetting.value = resp.userInfo.setting
                viewModel.locationLive.value = resp.userInfo.location
                viewModel.tagsLive.value = resp.tags
                viewModel.signatureLive.value = resp.userInfo.signature
                viewModel.hobbies = resp.hobbies
                viewModel.birthdayLive.value = resp.userInfo.birthday
                viewModel.emotionQaLive.value = resp.emotionQa.text
                viewModel.voiceSloganLive.value = VoiceSloganInfo(resp.userInfo.voiceSlogan, resp.userInfo.voiceSloganDuration)
                // Starts from the user's saved selection, or an empty list when that is null. The
                // list is a copy, so adding to it does not change resp.
                val selected = resp.userInfo.selectedHobbies?.toMutableList() ?: mutableListOf()
                // Appends each hobby whose sn is not yet in selected, so saved choices come first
                // and the rest follow. For example, selected [A] with hobbies [A, B] gives [A, B].
                resp.hobbies?.forEach { hobby ->
                    if (selected.find { it.sn == hobby.sn } == null) {
                        selected.add(hobby)
                    }
                }
                viewModel.selectedHobbiesLive.value = selected
            }
        }
    }
}
