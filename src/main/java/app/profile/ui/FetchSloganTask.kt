/*
 * Sends the given text to the voice API's sloganDemo request and returns its result.
 */
package app.profile.ui

import app.chat.api.VoiceApi

class FetchSloganTask {
    suspend operator fun invoke(text: String) = VoiceApi.resolveApi().sloganDemo(text)
}
