/*
 * Holds the paged exchange details and the last load failure for IntegralFragment. refresh rewinds
 * the page counter to 0 and hands IntegralDetailsLoader, flagged true, to AppUtils.startAsync with
 * viewModelScope.
 */
package app.profit.ui;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AppUtils;

import com.talnomex.android.features.me.profit.IntegralExchangeDetail;

import java.util.List;

import pub.fury.lib.meta.Failure;

public final class IntegralExchangeViewModel extends ViewModel {
  public final int pageSize = 40;
  public int page;
  public final MutableLiveData<List<IntegralExchangeDetail>> details = new MutableLiveData<>();
  /**
   * Starts holding null, which IntegralFragment's failure observer ignores.
   */
  public final MutableLiveData<Failure> failure = new MutableLiveData<>(null);

  public final void refresh() {
    this.page = 0;
    AppUtils.startAsync(ViewModelKt.getViewModelScope(this), null, null, new IntegralDetailsLoader(this, true, null), 3, null);
  }
}
