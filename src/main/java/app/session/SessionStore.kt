package app.session

import app.login.LoginManager

/** The signed-in session as the say-hi requests read it: its sid, or null when signed out. */
object SessionStore {
    val session: String? get() = LoginManager.getSid()
}
