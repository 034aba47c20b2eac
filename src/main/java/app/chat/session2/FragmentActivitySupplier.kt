/*
 * Returns the fragment's host activity on each call, via requireActivity.
 */
package app.chat.session2

import androidx.fragment.app.Fragment

class FragmentActivitySupplier(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity()
}
