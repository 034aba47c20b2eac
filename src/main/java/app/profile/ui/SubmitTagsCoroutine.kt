/*
 * Submits the tags string under the given token and returns the database's result.
 */
package app.profile.ui

import app.data.AppDatabase

final class SubmitTagsCoroutine(
    val tags: String,
)  {

    suspend fun invoke(token: String): Any? {
        return AppDatabase.getDatabase().submitTags(token, tags)
    }
}
