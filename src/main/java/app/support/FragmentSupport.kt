package app.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Fragment steps of the Java view model suppliers ([expr] names what is read, for failures). */
object FragmentSupport {
    /** The default view model factory of [fragment]'s activity. */
    @JvmStatic
    fun activityViewModelFactory(fragment: Fragment, @Suppress("UNUSED_PARAMETER") expr: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
