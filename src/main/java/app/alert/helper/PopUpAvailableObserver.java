/*
 * Watches a Boolean availability value and asks the real-time pop-up controller to show pop-ups
 * each time true arrives; false does nothing.
 */
package app.alert.helper;

import com.talnomex.android.features.alert.helper.RealTimePopUpController;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class PopUpAvailableObserver<T> implements Observer {

    // Shows the pending pop-ups as soon as they become available.
    @Override
    public void onChanged(Object value) {
        Boolean available = (Boolean) value;
        // A null emission throws here instead of counting as false.
        Intrinsics.checkNotNullExpressionValue(available, "available");
        if (available) {
            RealTimePopUpController.INSTANCE.showPopUps();
        }

    }

    /**
     * Holds no state, so one shared instance can be registered wherever it is needed.
     */
    public static final PopUpAvailableObserver instance = new PopUpAvailableObserver<>();
}
