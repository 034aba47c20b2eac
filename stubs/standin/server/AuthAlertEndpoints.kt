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
        // guessed: app.auth.realname.RealNameApi; the name and a well-formed ID number (its check digit) pass at once
        route("profile/titan/real_name_auth") { c ->
            if (c.str("real_name").isBlank()) throw ApiError(ApiError.BAD_PARAM, "请输入真实姓名")
            if (!validIdCard(c.str("id_card_no"))) throw ApiError(ApiError.BAD_PARAM, "身份证号码有误")
            c.user.nameAuth = true
            c.user.nameAuthPending = false
            c.user.humanAuthDue = false // the app's real-person check is this page ("realPersonAuth")
            emptyMap<String, Any?>()
        }
        route("profile/titan/manual_real_name_auth") { c ->
            c.user.idCardPhotos = listOf(c.need("front_url"), c.need("back_url"))
            c.user.nameAuthPending = !c.user.nameAuth
            emptyMap<String, Any?>()
        }
    }

    /** 17 digits and the check character of the national ID number standard. */
    private fun validIdCard(no: String): Boolean {
        if (!Regex("\\d{17}[\\dXx]").matches(no)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (no[it] - '0') * weights[it] }
        return "10X98765432"[sum % 11] == no[17].uppercaseChar()
    }
}
