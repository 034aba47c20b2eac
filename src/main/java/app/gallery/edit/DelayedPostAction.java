/*
 * Applied to a picked photo, schedules a PhotoAction on the gallery fragment after a delay of 200,
 * so the photo is selected later instead of inside this call.
 */
package app.gallery.edit;

import app.photo.PickedPhoto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelayedPostAction extends Lambda implements Function1 {
    public final SourceSelectHandler host;

    public DelayedPostAction(SourceSelectHandler host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        PickedPhoto photo = (PickedPhoto) obj;
        // A null photo throws here before anything is posted.
        Intrinsics.checkNotNullParameter(photo, "$receiver");
        this.host.fragment.postDelayed(200L, new PhotoAction(this, photo));
        return Unit.INSTANCE;
    }
}
