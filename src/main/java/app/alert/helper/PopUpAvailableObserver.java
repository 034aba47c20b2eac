package app.alert.helper;

import com.talnomex.android.features.alert.helper.RealTimePopUpController;

import d0.p.y;
import j0.t.d.k;

public final class PopUpAvailableObserver<T> implements y {

    // Shows the pending pop-ups as soon as they become available.
    @Override
    public void a(Object value) {
        Boolean available = (Boolean) value;
        // A null value fails this check instead of being read as false.
        k.d(available, "available");
        // false does nothing, and the pop-ups wait for the next true.
        if (available) {
            RealTimePopUpController.INSTANCE.showPopUps();
        }

    }

    public static final PopUpAvailableObserver instance = new PopUpAvailableObserver<>();
}
