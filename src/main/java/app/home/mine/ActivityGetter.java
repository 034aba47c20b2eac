/*
 * Returns the host activity's default ViewModel factory when invoked, for view models scoped to
 * the activity rather than the fragment.
 */
package app.home.mine;

import androidx.fragment.app.Fragment;

public final class ActivityGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment $this_activityViewModels;

    public ActivityGetter(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity() throws if the fragment is not attached to an activity.
        return this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
    }
}
