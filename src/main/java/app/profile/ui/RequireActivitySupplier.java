/*
 * Supplies the view-model factory for ProfileFragment's lazy view model: each invoke passes the
 * fragment and a label to TextFormatter.requireDefaultFactory and returns its result.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.generated.outline.TextFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivitySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public RequireActivitySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return TextFormatter.requireDefaultFactory(fragment, "requireActivity()");
    }
}
