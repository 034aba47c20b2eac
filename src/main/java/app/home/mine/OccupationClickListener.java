/*
 * Handles a tap on the occupation row of EditProfilePage. onClick can throttle taps, then launches
 * OccupationPickerJob on the main dispatcher. The job flags unsaved changes and opens the router's
 * "occupationTwinListSelect" screen without a parameter map. The selection screen reports back
 * through OccupationResultCallback, which sends any non-empty string to updateOccupation on the
 * page's profile view model.
 */
package app.home.mine;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OccupationClickListener implements View.OnClickListener {
    /**
     * View whose clickable flag is toggled to throttle taps.
     */
    public final View $this_clickWithTrigger;
    /**
     * True makes onClick disable the view and re-enable it after triggerDelay milliseconds.
     */
    public final boolean $onlyOneTime$inlined;
    public final View $row$inlined;
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public OccupationClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        // Done before launching so taps during the delay window do not start a second selection.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // The job runs in a Dispatchers.Main scope because it opens a screen through the page's
        // router.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new OccupationPickerJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    OccupationClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create yields a fresh instance per start and invoke runs it with
     * Unit.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$6$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class OccupationPickerJob extends SuspendLambda implements Function2<Object, Object, Object> {

        OccupationPickerJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new OccupationPickerJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((OccupationPickerJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows a failure result before navigating.
            AppUtils.throwOnFailure(obj);
            // The row must be a LinearLayout or this cast throws, even though the cast result is
            // not read afterwards.
            LinearLayout linearLayout = (LinearLayout) OccupationClickListener.this.$row$inlined;
            // Set before the selection screen returns, so a cancelled or empty selection still
            // leaves the page marked changed.
            OccupationClickListener.this.this$0.hasUnsavedChanges = true;
            // No option list or default index is sent, unlike the single-picker rows, so no
            // existing selection is handed over.
            ChatUtilsKt.openWithHandlerDefaults(OccupationClickListener.this.this$0.getRouter(), "occupationTwinListSelect", null, null, null, new OccupationResultCallback(), 14, null);
            return Unit.INSTANCE;
        }

        final class OccupationResultCallback extends Lambda implements Function1 {
            OccupationResultCallback() {
                super(1);
            }

            /**
             * Invoked with the selection; a value that is not a String or null makes the cast
             * throw.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: null or "" keeps the stored occupation; any non-empty string replaces
                // it.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(OccupationClickListener.this.this$0).updateOccupation(str);
                }
            }
        }
    }
}
