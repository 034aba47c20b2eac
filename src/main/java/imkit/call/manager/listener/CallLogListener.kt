/*
 * Turns each call start or end into one log line.
 */
package imkit.call.manager.listener

import android.util.Log
import app.config.AppConfig2
import imkit.call.manager.CallFabHolder

/** Logs every call start and end. */
object CallLogListener : CallFabHolder.CallListener {
    override fun onCallStateChanged(calling: Boolean) {
        // Nothing is logged unless AppConfig2.info is true.
        if (AppConfig2.info) Log.i("OKIM/CALL", if (calling) "call started" else "call ended")
    }
}
