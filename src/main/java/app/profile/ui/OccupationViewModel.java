/*
 * Holds the occupation types as LiveData, which has no value until one is set.
 */
package app.profile.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import pub.fury.im.features.user.OccupationTypeModel;

public final class OccupationViewModel extends ViewModel {
    public MutableLiveData<List<OccupationTypeModel>> occupationTypes = new MutableLiveData<>();
}
