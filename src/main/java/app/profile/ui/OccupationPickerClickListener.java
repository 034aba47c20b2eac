/*
 * Opens an occupation selector from the profile edit page. When tapped, it marks the page as
 * having unsaved changes and opens the "occupationTwinListSelect" route with no parameters. It
 * then stores any non-empty string that comes back in the view model through setOccupation. Like
 * the other edit-page pickers, it can make the tapped view unclickable and posts a re-enable after
 * reenableDelay.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

public final class OccupationPickerClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    /**
     * Cast to LinearLayout inside the block; nothing else in the block reads it.
     */
    public final View containerView;
    public final long reenableDelay;
    /**
     * Supplies the router, the unsaved-changes flag and the view model that receives the choice.
     */
    public final ProfileEditPage page;

    public OccupationPickerClickListener(View clickedView, boolean disableOnClick, View containerView, long reenableDelay, ProfileEditPage page) {
        this.clickedView = clickedView;
        this.disableOnClick = disableOnClick;
        this.containerView = containerView;
        this.reenableDelay = reenableDelay;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Blocks further taps from being handled as clicks until the re-enable is posted and runs.
        if (disableOnClick) clickedView.setClickable(false);

        @DebugMetadata(c = "com.exampleco.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$5$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class ClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ClickBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Returns a new block for each start, bound to the given continuation.
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickBlock(completion);
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Builds a block and runs it once with Unit as the resume value.
                return ((ClickBlock) (Continuation) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The result is checked before the page flag or router is touched.
                AppUtils.throwOnFailure(result);

                LinearLayout layout = (LinearLayout) containerView;
                ProfileEditPage profileEditPage = page;
                // Set when the selector opens, so the page stays marked as changed even if the
                // user backs out.
                profileEditPage.hasUnsavedChanges = true;
                Router2 router = profileEditPage.getRouter();

                final class OccupationSelectedCallback extends Lambda implements Function1 {
                    OccupationSelectedCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        String selectedOccupation = (String) o;
                        // Only a non-empty string updates the occupation; null or empty results
                        // leave it unchanged.
                        if (selectedOccupation != null && selectedOccupation.length() != 0) {
                            ProfileEditPage.profileViewModelOf(page).setOccupation(selectedOccupation);
                        }
                        return Unit.INSTANCE;
                    }
                }

                // No parameter map is passed, unlike the single-picker listeners, so the route
                // gets no list or default index from here.
                ChatUtilsKt.openWithHandlerDefaults(router, "occupationTwinListSelect", null, null, null, new OccupationSelectedCallback(), 14, null);
                return Unit.INSTANCE;
            }
        }

        // The block runs in a main-dispatcher scope, keeping router and view-model calls on the UI
        // thread.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickBlock(null), 3, null);
        if (disableOnClick) {
            // The view becomes clickable again a set time after the click, even if the selector is
            // still open.
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickedView.setClickable(true);
                }
            }, reenableDelay);
        }
    }
}
