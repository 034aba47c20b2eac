package app.support.generated.outline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Shared steps of the activity-scoped view model suppliers (the strings name what is read, for failures). */
object TextFormatter {
    /** The view model store of [fragment]'s activity. */
    @JvmStatic
    fun requireViewModelStore(fragment: Fragment, @Suppress("UNUSED_PARAMETER") activityExpr: String, @Suppress("UNUSED_PARAMETER") storeExpr: String): ViewModelStore =
        fragment.requireActivity().viewModelStore

    /** The default view model factory of [fragment]'s activity. */
    @JvmStatic
    fun requireDefaultFactory(fragment: Fragment, @Suppress("UNUSED_PARAMETER") activityExpr: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
