/*
 * Function0 that returns the fragment it was built with; PropertyListFragment passes it to
 * PropertyViewModelStoreProvider so its view model is stored in that fragment.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PropertyFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public Object invoke() {
        return fragment;
    }

    public PropertyFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
