/*
 * Supplies the wrapped fragment itself, for use as a ViewModelStoreOwner source.
 */
package app.user.detail

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
