@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import android.net.Uri
import app.layout.PreferenceStore

/** The url with the client's session (sid) added to its query, for the app's own web pages. */
val String.withClientQuery: String
    get() = Uri.parse(this).buildUpon().appendQueryParameter("sid", PreferenceStore.getLastSid().orEmpty()).build().toString()
