package app.layout

/**
 * The app's settings file. It also keeps the session: the last sid and uid, and when a sid was
 * last stored, so a restarted app finds them again.
 */
object PreferenceStore {

    private const val KEY_SID = "last_sid"
    private const val KEY_UID = "last_uid"
    private const val KEY_LOGIN_TIME = "last_login_time"

    @JvmStatic
    val prefs = KeyValueStore("app_prefs")

    @JvmStatic
    fun prefs(): KeyValueStore = prefs

    @JvmStatic
    fun editor(): KeyValueStore = prefs

    @JvmStatic
    fun getPreferences(): KeyValueStore = prefs

    @JvmStatic
    fun getInstance(): KeyValueStore = prefs

    @JvmStatic
    fun getLastSid(): String? = prefs.getString(KEY_SID, null)

    /** Stores [sid] and, when it is not empty, the time as the last login time; null removes it. */
    @JvmStatic
    fun setLastSid(sid: String?) {
        if (sid == null) {
            deleteLastSid()
            return
        }
        prefs.putString(KEY_SID, sid)
        if (sid.isNotEmpty()) prefs.putLong(KEY_LOGIN_TIME, System.currentTimeMillis())
    }

    @JvmStatic
    fun deleteLastSid() {
        prefs.remove(KEY_SID)
    }

    @JvmStatic
    fun getLastUid(): Long? = if (prefs.contains(KEY_UID)) prefs.getLong(KEY_UID, 0L) else null

    @JvmStatic
    fun setLastUid(uid: Long?) {
        if (uid == null) prefs.remove(KEY_UID) else prefs.putLong(KEY_UID, uid)
    }

    /** When a sid was last stored, in epoch millis; null if never. */
    @JvmStatic
    fun getLastLoginTime(): Long? =
        if (prefs.contains(KEY_LOGIN_TIME)) prefs.getLong(KEY_LOGIN_TIME, 0L) else null
}
