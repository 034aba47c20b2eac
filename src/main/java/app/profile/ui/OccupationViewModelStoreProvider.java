/*
 * Function0 that asks the wrapped producer for a ViewModelStoreOwner and returns that owner's
 * ViewModelStore, for use as the store supplier of a lazily created view model.
 */
package app.profile.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OccupationViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 viewModelStoreProvider;

    public Object invoke() {
        // The producer's result is cast to ViewModelStoreOwner, so a producer returning anything
        // else fails here with ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) viewModelStoreProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public OccupationViewModelStoreProvider(Function0 viewModelStoreProvider) {
        super(0);
        this.viewModelStoreProvider = viewModelStoreProvider;
    }

}
