/*
 * Function0 that returns the fragment it was built with; OccupationSelectFragment wraps it in
 * OccupationViewModelStoreProvider so its view model lives in that fragment's own store.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OccupationFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public Object invoke() {
        return fragment;
    }

    public OccupationFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
