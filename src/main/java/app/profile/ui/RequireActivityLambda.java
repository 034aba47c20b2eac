package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.FragmentSupport;

/**
 * Supplies the factory of the fragment's activity. It is paired with the activity-scoped
 * UserViewModel store.
 */
public final class RequireActivityLambda extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    @Override
    public Object b() {
        return FragmentSupport.activityViewModelFactory(this.fragment, "requireActivity()");
    }

    public RequireActivityLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
