/*
 * Opens a height picker from the profile edit page. It marks the page as changed, builds the
 * height labels and finds the label currently shown in the cached height text view to use as the
 * preselected index. If that text is not in the list, it falls back to an index from
 * AppUtils.getHeightText, based on the session's gender. It then opens the "singlePicker" route
 * with "list" and "default_index" and writes a non-empty choice to the view model through
 * setHeight. Like the other listeners, it can block the tapped view and re-enable it after
 * reenableDelay.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.login.LoginManager;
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

public final class HeightPickerClickListener implements View.OnClickListener {
    public final View clickedView;
    /**
     * Turns on the block-then-re-enable pattern around the click.
     */
    public final boolean disableOnClick;
    public final View containerView;
    public final long reenableDelay;
    public final ProfileEditPage page;

    public HeightPickerClickListener(View clickedView, boolean disableOnClick, View containerView, long reenableDelay, ProfileEditPage page) {
        this.clickedView = clickedView;
        this.disableOnClick = disableOnClick;
        this.containerView = containerView;
        this.reenableDelay = reenableDelay;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Stops further taps from counting as clicks until the posted re-enable runs.
        if (disableOnClick) clickedView.setClickable(false);

        @DebugMetadata(c = "com.exampleco.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$3$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class ClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ClickBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Returns a new block for each start; the value argument plays no part.
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickBlock(completion);
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Creates a new block and runs its body at once, resuming with Unit.
                return ((ClickBlock) (Continuation) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The resume value is checked first, before the page flag is set.
                AppUtils.throwOnFailure(result);

                LinearLayout layout = (LinearLayout) containerView;
                // Raised before the picker opens, whether or not a height is chosen.
                page.hasUnsavedChanges = true;

                String[] heightList = AppUtils.buildHeightLabels();
                TextView textView = (TextView) page.getCachedView(AppResourceIds.heightTextView);
                CharSequence text;
                // A missing view or null text becomes the empty string, so the lookup below always
                // gets a non-null value.
                CharSequence charSequence = (textView == null || (text = textView.getText()) == null) ? "" : text;
                // For example, if the view shows the label stored at position 7 of the array, i is
                // 7 and the picker opens on that entry.
                int i = AppUtils.indexOfElement(heightList, charSequence);
                if (i == -1) {
                    // A gender code of 1 sets the flag; any other code, including an unset one,
                    // clears it.
                    boolean isMale = LoginManager.sessionUtils.getGender() == 1;
                    // Used when the shown text is empty or not one of the labels, so the picker
                    // still has a starting position.
                    i = AppUtils.getHeightText(isMale);
                }

                Router2 router = page.getRouter();
                Pair[] pairArr = new Pair[2];
                // The labels are built a second time here; i was found in the first array, so both
                // calls must give the same order for default_index to point at the same label.
                String[] list = AppUtils.buildHeightLabels();
                pairArr[0] = new Pair("list", list);
                pairArr[1] = new Pair("default_index", new Integer(i));

                final class HeightSelectedCallback extends Lambda implements Function1 {
                    HeightSelectedCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        String selectedHeight = (String) o;
                        // Null or empty selections are dropped, so the stored height only changes
                        // when a value comes back.
                        if (selectedHeight != null && selectedHeight.length() != 0) {
                            ProfileEditPage.profileViewModelOf(page).setHeight(selectedHeight);
                        }
                        return Unit.INSTANCE;
                    }
                }

                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.mapOfPairs(pairArr), null, null, new HeightSelectedCallback(), 12, null);
                return Unit.INSTANCE;
            }
        }

        // The block is started in a scope on the main dispatcher, where it touches views and the
        // router.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickBlock(null), 3, null);
        if (disableOnClick) {
            // Posted right after the block starts, so the delay runs from the click and not from
            // the picker's result.
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickedView.setClickable(true);
                }
            }, reenableDelay);
        }
    }
}
