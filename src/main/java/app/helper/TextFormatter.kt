package app.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Row inflation of the list adapters ([name] names the parent, for failures). */
object TextFormatter {
    /** Inflates [layoutId] with [root]'s context, attached to [root] when [attach]. */
    @JvmStatic
    fun inflate(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") name: String, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)

    @JvmStatic
    fun inflateView(parent: ViewGroup, name: String, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        inflate(parent, name, layoutId, root, attach)
}
