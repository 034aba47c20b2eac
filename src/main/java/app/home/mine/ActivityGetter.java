package app.home.mine;

import androidx.fragment.app.Fragment;

/**
 * Supplies a value from the fragment's activity for the activity-scoped view model in
 * AuthenticationPage.
 */
public final class ActivityGetter extends j0.t.d.l implements j0.t.c.a {
    public final Fragment $this_activityViewModels;

    public ActivityGetter(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public Object b() {
        return f.d.a.a.a.c0(this.$this_activityViewModels, "requireActivity()");
    }
}
