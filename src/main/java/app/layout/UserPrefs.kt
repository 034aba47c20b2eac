package app.layout

/** Settings of one user, kept apart from other users' ([forUser] by uid). */
object UserPrefs {

    private val stores = HashMap<Long, KeyValueStore>()

    @JvmStatic
    fun forUser(uid: Long): KeyValueStore = synchronized(stores) {
        stores.getOrPut(uid) { KeyValueStore("user_prefs_$uid") }
    }

    @JvmStatic
    fun prefsFor(uid: Long): KeyValueStore = forUser(uid)

    @JvmStatic
    fun edit(uid: Long): KeyValueStore = forUser(uid)

    /** The settings of the last logged-in user (uid 0 when there is none). */
    @JvmStatic
    val store: KeyValueStore
        get() = forUser(PreferenceStore.getLastUid() ?: 0L)

    /** Whether the current user has released a feed (the flag "released_feed"). */
    @JvmStatic
    fun hasReleasedFeed(): Boolean = store.getBoolean("released_feed", false)
}
