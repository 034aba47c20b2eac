package app.gallery

import android.content.Context
import app.chat.session.base.ChatSessionBase

/** An image picked in the gallery for a chat session [page]: its local [path], and the [context] to work in. */
class GalleryRequest(val context: Context, val path: String, val page: ChatSessionBase)
