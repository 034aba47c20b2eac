/*
 * Holds whether the chat menu item is selected; starts false and is set by MenuItemClickHandler.
 */
package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ChatMenuViewModel extends ViewModel {
    public final MutableLiveData<Boolean> chatSelected = new MutableLiveData<>(Boolean.FALSE);
}
