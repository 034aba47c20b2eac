/*
 * Supplies a ViewModelStore to createViewModelLazy, in one of two ways chosen by kind. Kind 0
 * treats target as a Fragment and returns its host activity's store, so the view models in it
 * outlive the fragment. Kind 1 treats target as a Function0 that produces a ViewModelStoreOwner
 * and returns that owner's store.
 */
package app.profile.ui;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    // 0: target is a fragment whose activity's store is used; 1: target produces the store owner
    public final int kind;
    /**
     * Its type must match kind; a mismatch fails with a ClassCastException when the lambda is
     * invoked.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        int which = kind;
        if (which != 0) {
            if (which != 1) {
                throw null;
            }
            ViewModelStore store = ((ViewModelStoreOwner) ((Function0) target).invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
            return store;
        }
        // requireActivity throws when the fragment has no host activity, so this store can be read
        // only while the fragment is attached.
        ComponentActivity activity = ((Fragment) target).requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
        return store;
    }

    public ViewModelStoreLambda(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
}
