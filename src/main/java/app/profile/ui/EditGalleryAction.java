/*
 * Function0 that, when invoked, navigates the owning fragment's router to the "editGallery" target
 * through ChatUtilsKt.openUrlWithDefaults, and returns Unit.
 */
package app.profile.ui;

import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditGalleryAction extends Lambda implements Function0 {
    public final MyUserAlbumFragment owner;

    public Object invoke() {
        ChatUtilsKt.openUrlWithDefaults(owner.getRouter(), "editGallery", null, null, null, 14, null);
        return Unit.INSTANCE;
    }

    public EditGalleryAction(MyUserAlbumFragment owner) {
        super(0);
        this.owner = owner;
    }
}
