package platform.nav

import android.content.Context

/** What a chat session page does for the pages it opens: place a call to the other side. */
interface SessionCallbacks {
    fun sendVideoCall(context: Context)
    fun sendVoiceCall(context: Context)
}
