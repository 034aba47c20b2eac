/*
 * Fetches the emotion QA data for the given token from the shared database.
 */
package app.profile.ui

import app.data.AppDatabase

final class EmotionQACoroutine {

    suspend fun invoke(token: String): Any? {
        return AppDatabase.getDatabase().getEmotionQA(token)
    }
}
