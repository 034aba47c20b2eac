package app.user.session

import app.layout.PreferenceStore

/** The session id of the logged-in user (LoginManager keeps it in PreferenceStore on login), or null. */
val sid: String? get() = PreferenceStore.getLastSid()
