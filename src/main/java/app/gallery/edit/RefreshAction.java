/*
 * No-argument callback that refreshes the edit gallery fragment it was built with by passing that
 * fragment to refreshGallery.
 */
package app.gallery.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final EditGalleryFragment fragment;

    public RefreshAction(EditGalleryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        EditGalleryFragment.refreshGallery(this.fragment);
        return Unit.INSTANCE;
    }
}
