package app.mine.detail;

import androidx.fragment.app.Fragment;

/**
 * Hands back the fragment itself so its own store is used.
 */
public final class FragmentSelfProvider extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    public FragmentSelfProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object b() {
        return this.fragment;
    }
}
