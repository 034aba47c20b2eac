// Stand-in for the app's API server (an outside host): the pop-up queue of the auth, alert and notice part.
package standin.server

object AuthAlertEndpoints {
    fun install(s: StandinServer) = with(s) {
        // guessed: app.alert.helper.PopUpsApi; the user's queued pop-ups, less those marked displayed
        route("other/titan/popups") { c ->
            val shown = c.store.popUpsDisplayed[c.user.uid].orEmpty()
            mapOf("message_list" to c.store.popUps[c.user.uid].orEmpty().filter { it["id"] !in shown })
        }
        route("other/titan/popups_displayed") { c ->
            c.store.popUpsDisplayed.getOrPut(c.user.uid) { LinkedHashSet() } += c.need("ids").split(',').filter { it.isNotEmpty() }
            emptyMap<String, Any?>()
        }
    }
}
