/*
 * Turns a tap on a feed item into a gallery opening: invoke casts its single argument to FeedItem
 * and calls the static ProfileEditPage.openEditGalleryFromImage with the stored page and that
 * item.
 */
package app.profile.ui;

import app.feed.model.FeedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileEditAction extends Lambda implements Function1 {
    public final ProfileEditPage page;

    public ProfileEditAction(ProfileEditPage page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object o) {
        FeedItem item = (FeedItem) o;
        ProfileEditPage.openEditGalleryFromImage(this.page, item);
        return Unit.INSTANCE;
    }
}
