/*
 * Resolves a ViewModelStore by kind: 0 takes the activity's store from a Fragment source, 1
 * invokes the source as an owner supplier and uses its store, and any other kind throws
 * NullPointerException.
 */
package app.user.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val kind: Int, private val source: Any) : () -> ViewModelStore {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStore {
        return when (kind) {
            0 -> (source as Fragment).requireActivity().viewModelStore
            1 -> (source as () -> ViewModelStoreOwner)().viewModelStore
            else -> throw NullPointerException()
        }
    }
}
