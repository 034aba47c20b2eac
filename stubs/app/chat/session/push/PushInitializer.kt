package app.chat.session.push

import android.content.Context

/** Stand-in for the push SDK's setup (an outside service): registering hands out a token. */
class PushInitializer private constructor() {
    /** The token the push service gave this install, null before [init]. */
    var token: String? = null
        private set

    fun init(context: Context) {
        if (token == null) token = context.packageName + ":" + java.util.UUID.randomUUID()
    }

    companion object {
        private val instance = PushInitializer()

        @JvmStatic
        fun instance(): PushInitializer = instance
    }
}
