/*
 * No-argument callback that selects the stored path as a photo on the fragment held by its owner.
 */
package app.gallery.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectedImageAction extends Lambda implements Function0 {
    public final GalleryOwner owner;
    public final String path;

    public SelectedImageAction(GalleryOwner owner, String path) {
        super(0);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public Object invoke() {
        // The owner's fragment is read when this runs, not when the action was built.
        EditGalleryFragment.selectPhoto(this.owner.fragment, this.path);
        return Unit.INSTANCE;
    }
}
