/*
 * Returns the fragment it was given. ViewModelStoreProvider kind 1 calls it to get the store
 * owner, which keeps a view model in that fragment's own store.
 */
package app.match;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
