/*
 * A two-argument Kotlin function that forwards a latitude and longitude pair to the match view
 * model's refresh, reached through the owner's page.
 */
package app.match;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateHandler extends Lambda implements Function2 {
    public final LocationOwner owner;

    public LocationUpdateHandler(LocationOwner owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        String str = (String) o;
        String str2 = (String) o1;
        // Both coordinates are strings and must be non-null; a null argument throws before refresh
        // is reached.
        Intrinsics.checkNotNullParameter(str, "lat");
        Intrinsics.checkNotNullParameter(str2, "lng");
        this.owner.getPage().getMatchViewModel().refresh(str, str2);
        return Unit.INSTANCE;
    }
}
