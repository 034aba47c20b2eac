/*
 * Adds chatId to the user blacklist via UserApi for durationSeconds, returning the call's result.
 */
package app.widget.job.dialog

import app.user.detail.UserApi

class BlockUserJob(private val chatId: String, private val durationSeconds: Long) {
    suspend fun run() =
        UserApi.getApi().addToBlacklist(chatId, durationSeconds)
}
