package app.util

import android.util.Log
import app.config.AppConfig2
import app.login.LoginManager
import com.blankj.utilcode.util.ThreadUtils

/** Logs the user out fully (sid, stored session and user data), noting [reason]. */
fun logout(reason: String) {
    if (AppConfig2.warn) Log.w("LOGIN", "logout: $reason")
    // On the main thread (logout sets live data), and once however many calls the server refused.
    ThreadUtils.runOnUiThread { if (LoginManager.getSid() != null) LoginManager.logout(false, "") }
}
