package app.mine.detail;

import androidx.fragment.app.Fragment;

import common.outline.Outlines;

/**
 * Supplies the activity-level ViewModel factory for an activity-scoped model.
 */
public final class RequireActivityProvider extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    public RequireActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object b() {
        return Outlines.activityViewModelFactory(this.fragment, "requireActivity()");
    }
}
