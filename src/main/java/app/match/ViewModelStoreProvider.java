/*
 * Supplies the ViewModelStore for a lazily created view model, from one of two sources chosen by
 * kind at construction.
 */
package app.match;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    // 0: store of the fragment's activity, 1: store of the owner produced by target
    public final int kind;
    public final Object target;

    public ViewModelStoreProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            // target must be a Fragment here, and requireActivity throws IllegalStateException if
            // that fragment is not attached.
            ComponentActivity requireActivity = ((Fragment) this.target).requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ViewModelStore viewModelStore = requireActivity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        } else if (i == 1) {
            // target must be a Function0 whose result is a ViewModelStoreOwner. FragmentProvider
            // fits this, which makes the fragment's own store the result.
            ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) ((Function0) this.target).invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore2, "ownerProducer().viewModelStore");
            return viewModelStore2;
        } else {
            throw null;
        }
    }
}
