package app.base.common.android.fragment.ext

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Adds [args] to the fragment's arguments, keeping the keys it already has. */
fun Fragment.mergeFragmentArgs(args: Bundle) {
    val current = arguments
    if (current == null) arguments = Bundle(args) else current.putAll(args)
}

/** This class as a DialogFragment class; throws when it is not one. */
@Suppress("UNCHECKED_CAST")
fun Class<*>.requireDialogFragment(): Class<out DialogFragment> {
    require(DialogFragment::class.java.isAssignableFrom(this)) { "$name is not a DialogFragment" }
    return this as Class<out DialogFragment>
}
