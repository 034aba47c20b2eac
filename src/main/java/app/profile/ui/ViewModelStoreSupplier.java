package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.generated.outline.TextFormatter;

/**
 * Scopes the view model to the host activity's store instead of this fragment's own.
 */
public final class ViewModelStoreSupplier extends j0.t.d.l implements j0.t.c.a {
    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object b() {
        return TextFormatter.requireViewModelStore(fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
}
