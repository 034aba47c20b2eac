/*
 * Supplies a ViewModelStore on demand by invoking its producer and casting the result to
 * ViewModelStoreOwner. WithdrawRecordFragment's producer returns the fragment, so its ViewModel is
 * kept in the fragment's own store.
 */
package app.profit.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WithdrawViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  public final Function0 provider;

  public WithdrawViewModelStoreProvider(Function0 provider) {
    super(0);
    this.provider = provider;
  }

  @Override
  public ViewModelStore invoke() {
    ViewModelStore store = ((ViewModelStoreOwner)this.provider.invoke()).getViewModelStore();
    return store;
  }
}
