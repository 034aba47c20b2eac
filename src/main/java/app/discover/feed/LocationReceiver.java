/*
 * Receives a Location and hands it, together with this receiver, to ThumbUpUpdateCoroutine.launch.
 * The receiver carries the PermissionDialogHandler that created it and the UserInfo it was built
 * for, so the launched work can reach both.
 */
package app.discover.feed;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.user.UserInfo;

public final class LocationReceiver extends Lambda<Unit> implements Function1<Location, Unit> {
    public final PermissionDialogHandler parentModel;
    public final UserInfo userInfo;

    @Override
    public Unit invoke(Location location) {
        ThumbUpUpdateCoroutine.launch(this, location);
        return Unit.INSTANCE;
    }

    public LocationReceiver(PermissionDialogHandler handler, UserInfo userInfo2) {
        super(1);
        this.parentModel = handler;
        this.userInfo = userInfo2;
    }
}
