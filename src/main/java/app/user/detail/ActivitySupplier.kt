/*
 * Supplies the hosting activity's default ViewModel factory, read from the fragment each time it
 * is invoked.
 */
package app.user.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivitySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
