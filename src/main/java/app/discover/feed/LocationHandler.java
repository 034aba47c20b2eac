/*
 * Receives a location and gives the presenter a LocationUpdateCoroutine built from this handler
 * and that location.
 */
package app.discover.feed;

import android.content.Context;
import android.location.Location;

public final class LocationHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object value) {
        Location it = (Location) value;
        // The location is passed on unchecked, so a null location reaches the coroutine as null.
        presenter.attachLocation(new LocationUpdateCoroutine(this, it, null));
        return kotlin.Unit.INSTANCE;
    }

    public final DiscoverPresenter presenter;
    public final Context context;

    public LocationHandler(DiscoverPresenter presenter, Context context) {
        super(1);
        this.presenter = presenter;
        this.context = context;
    }

}
