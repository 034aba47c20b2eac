package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.generated.outline.TextFormatter;

/**
 * Supplies the default view model factory taken from the host activity.
 */
public final class RequireActivitySupplier extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    public RequireActivitySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object b() {
        return TextFormatter.requireDefaultFactory(fragment, "requireActivity()");
    }
}
