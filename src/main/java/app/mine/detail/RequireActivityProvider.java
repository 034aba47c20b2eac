/*
 * Supplies the factory for MineDetailPage's user view model by calling
 * Outlines.activityViewModelFactory with the fragment each time it is invoked.
 */
package app.mine.detail;

import androidx.fragment.app.Fragment;

import common.outline.Outlines;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public RequireActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return Outlines.activityViewModelFactory(this.fragment, "requireActivity()");
    }
}
