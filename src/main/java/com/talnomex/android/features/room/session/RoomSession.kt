package com.talnomex.android.features.room.session

import androidx.lifecycle.MutableLiveData

/**
 * The party room the user is in: kept while the IM session drops, so the room can be entered
 * again once the client is authorized.
 */
object RoomSession {

    const val STATE_IDLE = 0
    const val STATE_JOINING = 1
    const val STATE_IN_ROOM = 5

    @Volatile
    var state = STATE_IDLE
        private set

    private var room: Map<String, Any?>? = null

    /** The arguments of the room page to open again; the party page observes it. */
    val rejoin = MutableLiveData<Map<String, Any?>>()

    /** The user entered the room opened with [args]. */
    fun enter(args: Map<String, Any?>) {
        room = args
        state = STATE_IN_ROOM
    }

    fun hasPending(): Boolean = room != null

    /** Asks for the kept room to be entered again. */
    fun restore() {
        val args = room ?: return
        state = STATE_JOINING
        rejoin.postValue(args)
    }

    /** Leaves the room (logout, kick-out). */
    fun clear() {
        room = null
        state = STATE_IDLE
    }
}
