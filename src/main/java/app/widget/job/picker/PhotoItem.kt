package app.widget.job.picker

import android.content.Context

/** A picked photo: the file at [path], picked in [context]. */
class PhotoItem(val context: Context, val path: String)
