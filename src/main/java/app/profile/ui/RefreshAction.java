/*
 * Zero-argument callback that calls the static ProfileEditPage.openEditGallery with the stored
 * page and returns Unit.
 */
package app.profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final ProfileEditPage page;

    public RefreshAction(ProfileEditPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        ProfileEditPage.openEditGallery(this.page);
        return Unit.INSTANCE;
    }
}
