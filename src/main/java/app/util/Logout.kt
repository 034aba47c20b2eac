package app.util

import android.util.Log
import app.config.AppConfig2
import app.login.LoginManager

/** Logs the user out fully (sid, stored session and user data), noting [reason]. */
fun logout(reason: String) {
    if (AppConfig2.warn) Log.w("LOGIN", "logout: $reason")
    LoginManager.logout(false, "")
}
