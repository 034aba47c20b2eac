/*
 * Handles a tap on the astrology row of EditProfilePage. onClick optionally blocks repeat taps,
 * then launches AstrologyPickerJob on the main dispatcher. The job flags unsaved changes and opens
 * the router's "singlePicker" screen listing R.array.astrology_array. The chosen string comes back
 * through AstrologyResultCallback, which passes only non-empty values to updateAstrology on the
 * page's profile view model.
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

public final class AstrologyClickListener implements View.OnClickListener {
    /**
     * View whose clickable state guards against repeat taps; it can be a different view from the
     * row used for the Context.
     */
    public final View $this_clickWithTrigger;
    public final boolean $onlyOneTime$inlined;
    public final View $row$inlined;
    /**
     * Delay in milliseconds before the view is made clickable again; it is used only when
     * onlyOneTime is true.
     */
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public AstrologyClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        // Turning clicks off before launching means a double tap cannot start two pickers within
        // the delay window.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // A new main-dispatcher scope is created for every tap, and the job runs inside it.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new AstrologyPickerJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AstrologyClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; each start gets a new instance from create, and invoke drives it
     * with Unit.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$10$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class AstrologyPickerJob extends SuspendLambda implements Function2<Object, Object, Object> {

        AstrologyPickerJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new AstrologyPickerJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((AstrologyPickerJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // A failure result delivered on resumption is rethrown here, so no picker opens.
            AppUtils.throwOnFailure(obj);
            // The row has to be a LinearLayout or the cast fails; only its Context is used below.
            LinearLayout linearLayout = (LinearLayout) AstrologyClickListener.this.$row$inlined;
            // Marked changed as soon as the picker is requested, whatever the user later picks or
            // cancels.
            AstrologyClickListener.this.this$0.hasUnsavedChanges = true;
            Router2 router = AstrologyClickListener.this.this$0.getRouter();
            Context context = linearLayout.getContext();
            // The options are read through the row's Context on each tap, so they follow that
            // Context's current resource configuration.
            String[] stringArray = context.getResources().getStringArray(R.array.astrology_array);
            ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair("list", stringArray)), null, null, new AstrologyResultCallback(), 12, null);
            return Unit.INSTANCE;
        }

        final class AstrologyResultCallback extends Lambda implements Function1 {
            AstrologyResultCallback() {
                super(1);
            }

            /**
             * Called by the router with the picked value; anything other than a String or null
             * makes the cast throw.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: a null or zero-length result keeps the stored astrology value as it
                // was; any other string replaces it.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(AstrologyClickListener.this.this$0).updateAstrology(str);
                }
            }
        }
    }
}
