package app.widget.job

import android.content.Context

/** A picked photo to send: the page's [context] and the file's [path]. */
class PhotoInfo(val context: Context, val path: String)
