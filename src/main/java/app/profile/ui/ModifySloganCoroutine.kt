/*
 * Saves this object's fixed slogan for the given id into the app database.
 */
package app.profile.ui

import app.data.AppDatabase

internal class ModifySloganCoroutine(private val slogan: String) {
    suspend fun run(id: String) = AppDatabase.getInstance().let { db ->
        db.updateSlogan(id, slogan)
    }
}
