/*
 * Function0 that resolves a ViewModelStoreOwner from the wrapped producer and returns its
 * ViewModelStore, supplying the store for PropertyListFragment's lazily created view model.
 */
package app.profile.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PropertyViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    public Object invoke() {
        // A producer result that is not a ViewModelStoreOwner fails with ClassCastException; a
        // null store fails the check below.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public PropertyViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
