/*
 * Removes chatId from the user blacklist via UserApi, passing durationMillis along.
 */
package app.widget.job.dialog

import app.user.detail.UserApi

class UnblockUserJob(private val chatId: String, private val durationMillis: Long) {
    suspend fun run() =
        UserApi.getApi().removeFromBlacklist(chatId, durationMillis)
}
