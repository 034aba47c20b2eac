/*
 * Lazily returns the ViewModelStore of the fragment's host activity, via requireActivity.
 */
package app.chat.session2

import androidx.fragment.app.Fragment

class ActivityStoreSupplier(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity()
        .getViewModelStore()
}
