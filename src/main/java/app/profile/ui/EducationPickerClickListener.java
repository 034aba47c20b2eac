/*
 * Handles a tap on a profile edit row. It can make the tapped view unclickable, then launches a
 * block on the main dispatcher that marks the page as having unsaved changes and opens the
 * "singlePicker" route with a string array resource as its list. After a delay, it makes the view
 * clickable again. The picker sends its choice back through a one-argument callback, which writes
 * any non-empty value to the page's view model with setEducation.
 */
package app.profile.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

public final class EducationPickerClickListener implements View.OnClickListener {
    public final View clickedView;
    /**
     * When true, the tapped view stays unclickable from the click until reenableDelay milliseconds
     * later.
     */
    public final boolean disableOnClick;
    /**
     * Cast to LinearLayout inside the block, and its context is used to load the picker's string
     * array.
     */
    public final View containerView;
    public final long reenableDelay;
    public final ProfileEditPage page;

    public EducationPickerClickListener(View clickedView, boolean disableOnClick, View containerView, long reenableDelay, ProfileEditPage page) {
        this.clickedView = clickedView;
        this.disableOnClick = disableOnClick;
        this.containerView = containerView;
        this.reenableDelay = reenableDelay;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Done before the block is launched, so later taps are not handled as clicks until the
        // posted re-enable runs.
        if (disableOnClick) clickedView.setClickable(false);

        @DebugMetadata(c = "com.exampleco.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$6$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class ClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ClickBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each call makes a new block tied to the given continuation; the value argument
                // is not used.
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickBlock(completion);
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Builds a new block and runs its body straight away with Unit as the resume
                // value.
                return ((ClickBlock) (Continuation) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Checks the resume value before any view or page state is touched.
                AppUtils.throwOnFailure(result);

                LinearLayout layout = (LinearLayout) containerView;
                ProfileEditPage profileEditPage = page;
                // Set as soon as the picker is opened, so the page counts as changed even if the
                // user then chooses nothing.
                profileEditPage.hasUnsavedChanges = true;
                Router2 router = profileEditPage.getRouter();
                Context context = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                Intrinsics.checkNotNullParameter(context, "context");
                // The array is read through the container's context on each tap, so it follows
                // that context's resources.
                String[] list = context.getResources().getStringArray(2130903045);
                Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr\u2026(R.array.education_array)");

                final class EducationSelectedCallback extends Lambda implements Function1 {
                    EducationSelectedCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        String selectedEducation = (String) o;
                        // A null or empty result is ignored, so cancelling leaves the stored
                        // education as it was.
                        if (selectedEducation != null && selectedEducation.length() != 0) {
                            ProfileEditPage.profileViewModelOf(page).setEducation(selectedEducation);
                        }
                        return Unit.INSTANCE;
                    }
                }

                // Only a "list" entry is sent; unlike the height and weight pickers, there is no
                // "default_index".
                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair("list", list)), null, null, new EducationSelectedCallback(), 12, null);
                return Unit.INSTANCE;
            }
        }

        // The scope uses the main dispatcher, so the block works with views and the router on the
        // UI thread.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickBlock(null), 3, null);
        if (disableOnClick) {
            // The delay counts from the click, not from the picker closing, so the view can become
            // clickable again while the picker is still open.
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickedView.setClickable(true);
                }
            }, reenableDelay);
        }
    }
}
