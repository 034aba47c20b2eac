/*
 * Returns the host activity's ViewModelStore when invoked, so view models built with it are shared
 * across the activity's fragments.
 */
package app.home.mine;

import androidx.fragment.app.Fragment;

public final class ActivityStoreGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment $this_activityViewModels;

    public ActivityStoreGetter(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public Object invoke() {
        // Throws if the fragment is not attached to an activity.
        return this.$this_activityViewModels.requireActivity().getViewModelStore();
    }
}
