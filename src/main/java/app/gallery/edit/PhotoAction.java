/*
 * Deferred step that passes the picked photo's path to the gallery fragment's photo selection,
 * reaching the fragment through the parent action.
 */
package app.gallery.edit;

import app.photo.PickedPhoto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoAction extends Lambda implements Function0 {
    public final DelayedPostAction parentAction;
    public final PickedPhoto photo;

    public PhotoAction(DelayedPostAction parentAction, PickedPhoto photo) {
        super(0);
        this.parentAction = parentAction;
        this.photo = photo;
    }

    @Override
    public Object invoke() {
        // The fragment comes from parentAction.host, the SourceSelectHandler that started the
        // gallery pick.
        EditGalleryFragment.selectPhoto(this.parentAction.host.fragment, this.photo.path);
        return Unit.INSTANCE;
    }
}
