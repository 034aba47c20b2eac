package app.popup

import app.router.Router2

/** Opens the report page for the user [userId] ([name]). */
fun openUserReport(router: Router2, name: String, userId: Long) {
    router.navigate("report", mapOf("key" to "chat", "userId" to userId, "name" to name))
}
