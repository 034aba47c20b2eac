/*
 * Holds a LiveData of WithDrawModel lists that has no value until one is set or posted.
 */
package app.profit.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talnomex.android.features.me.profit.WithDrawModel;

import java.util.List;

public final class WithdrawListViewModel extends ViewModel {
  public final MutableLiveData<List<WithDrawModel>> withdrawModels = new MutableLiveData<>();

}
