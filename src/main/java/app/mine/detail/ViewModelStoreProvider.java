/*
 * Returns the ViewModelStore for one of two owner kinds. Kind 0 takes a Fragment and returns its
 * activity's store. Kind 1 takes a producer of a ViewModelStoreOwner and returns that owner's
 * store. Kind 0 scopes MineDetailPage's user view model to the activity, and kind 1 scopes the
 * feed view model to the fragment.
 */
package app.mine.detail;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Either a Fragment, for kind 0, or a Function0 that yields a ViewModelStoreOwner, for kind 1.
     * The wrong type for the kind throws ClassCastException.
     */
    public final Object owner;

    public ViewModelStoreProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
            }
            ViewModelStore store = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
            return store;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // store cannot be resolved before attachment.
        ComponentActivity activity = ((Fragment) this.owner).requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModelStore store2 = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store2, "requireActivity().viewModelStore");
        return store2;
    }
}
