/*
 * Function1 callback that reloads the edit view model of ProfileEditPage when it receives
 * Boolean.TRUE; any other value does nothing.
 */
package app.profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OccupationReloadCallback extends Lambda implements Function1 {
    public final ProfileEditPage fragment;

    public Object invoke(Object p1) {
        // areEqual also accepts null, so a null result is simply ignored, but a non-Boolean
        // argument fails on the cast.
        if (Intrinsics.areEqual((Boolean) p1, Boolean.TRUE)) {
            ProfileEditPage.editViewModelOf(fragment).reload();
        }
        return Unit.INSTANCE;
    }

    public OccupationReloadCallback(ProfileEditPage fragment) {
        super(1);
        this.fragment = fragment;
    }
}
