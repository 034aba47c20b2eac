package app.profile.ui;

import androidx.fragment.app.Fragment;

/**
 * Returns the fragment itself, so the view model uses the fragment's own store.
 */
public final class FragmentLambda extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    @Override
    public Object b() {
        return this.fragment;
    }

    public FragmentLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
