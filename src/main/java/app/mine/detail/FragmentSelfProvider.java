/*
 * Supplies the fragment it was built with. MineDetailPage uses it as the owner producer, so its
 * feed view model is stored in the fragment's own ViewModelStore.
 */
package app.mine.detail;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSelfProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentSelfProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
