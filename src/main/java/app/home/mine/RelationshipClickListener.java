/*
 * Handles a tap on the relationship-status row of EditProfilePage. onClick optionally throttles
 * taps and launches RelationshipPickerJob on the main dispatcher. The job flags unsaved changes
 * and opens the router's "singlePicker" screen with the strings from R.array.relationship_array.
 * RelationshipResultCallback forwards the picked string to updateRelationship on the profile view
 * model only when it is non-empty.
 */
package app.home.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.R;
import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RelationshipClickListener implements View.OnClickListener {
    /**
     * View disabled during the trigger delay; it need not be the row view used for the Context.
     */
    public final View $this_clickWithTrigger;
    /**
     * When true, the view is made unclickable on tap and restored after triggerDelay milliseconds.
     */
    public final boolean $onlyOneTime$inlined;
    public final View $row$inlined;
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public RelationshipClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        // The view is disabled before the launch, so a fast second tap does not open a second
        // picker.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // A Dispatchers.Main scope is used because the job reads resources and opens a route.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new RelationshipPickerJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    RelationshipClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create and invoke make and run a new instance with Unit each
     * time.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$7$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class RelationshipPickerJob extends SuspendLambda implements Function2<Object, Object, Object> {

        RelationshipPickerJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new RelationshipPickerJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((RelationshipPickerJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows a failure result instead of opening the picker.
            AppUtils.throwOnFailure(obj);
            // The row must be a LinearLayout; it supplies the Context for loading resources.
            LinearLayout linearLayout = (LinearLayout) RelationshipClickListener.this.$row$inlined;
            // Set before any choice exists, so the flag stays true even if the callback drops an
            // empty result.
            RelationshipClickListener.this.this$0.hasUnsavedChanges = true;
            Router2 router = RelationshipClickListener.this.this$0.getRouter();
            Context context = linearLayout.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.relationship_array);
            // Only the option list is sent, with no "default_index", so the current status is not
            // preselected by this call.
            ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair("list", stringArray)), null, null, new RelationshipResultCallback(), 12, null);
            return Unit.INSTANCE;
        }

        final class RelationshipResultCallback extends Lambda implements Function1 {
            RelationshipResultCallback() {
                super(1);
            }

            /**
             * Router result entry; the value must be a String or null, or the cast throws.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: null or "" leaves the relationship unchanged; any non-empty pick is
                // stored.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(RelationshipClickListener.this.this$0).updateRelationship(str);
                }
            }
        }
    }
}
