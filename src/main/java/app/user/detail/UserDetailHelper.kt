package app.user.detail

import app.router.Router2

object UserDetailHelper {

    /** Opens the report page for user [userId] ([key] names where it came from); true once a report is sent. */
    suspend fun confirmSuccess(router: Router2, key: String, userId: Long): Boolean =
        router.request("report", mapOf("key" to key, "userId" to userId)) == true
}
