/*
 * View model holding the property rows for PropertyListFragment as LiveData; it has no value until
 * the fragment sets one, so readers fall back to an empty list.
 */
package app.profile.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class PropertyListViewModel extends ViewModel {

    public final MutableLiveData<List<PropertyItem>> items = new MutableLiveData<>();
}
