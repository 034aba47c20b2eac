package platform.account

import app.layout.PreferenceStore

/** The signed-in account as stored on the device. */
object AccountStore {
    /** The signed-in user's id, or null when nobody is signed in. */
    fun selfUserId(): Long? = if (PreferenceStore.getLastSid().isNullOrEmpty()) null else PreferenceStore.getLastUid()
}
