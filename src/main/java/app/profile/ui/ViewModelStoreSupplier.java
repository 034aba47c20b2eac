/*
 * Supplies the view-model store for ProfileFragment's lazy view model: each invoke passes the
 * fragment and two labels to TextFormatter.requireViewModelStore and returns the result unchanged.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.generated.outline.TextFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return TextFormatter.requireViewModelStore(fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
}
