/*
 * Sends the new avatar URL under the given token and returns the database's result.
 */
package app.profile.ui

import app.data.AppDatabase

final class UpdateAvatarCoroutine(
    val avatarUrl: String,
)  {

    suspend fun invoke(token: String): Any? {
        return AppDatabase.getDatabase().updateAvatar(token, avatarUrl)
    }
}
