/*
 * Handles a tap on the annual-income row of EditProfilePage. onClick can block repeat taps, then
 * launches AnnualIncomePickerJob on the main dispatcher. The job marks the page as changed and
 * opens the router's "singlePicker" screen with the strings from R.array.annual_array.
 * AnnualIncomeResultCallback then forwards any non-empty choice to the page's profile view model
 * through updateAnnualIncome. The constructor values are captured once and read by the nested
 * classes through the outer instance.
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

public final class AnnualIncomeClickListener implements View.OnClickListener {
    /**
     * View whose clickable flag is switched off and back on; it need not be the same object as the
     * row view that supplies the Context.
     */
    public final View $this_clickWithTrigger;
    /**
     * When true, onClick makes the view unclickable for triggerDelay milliseconds, so rapid taps
     * open one picker rather than several.
     */
    public final boolean $onlyOneTime$inlined;
    public final View $row$inlined;
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public AnnualIncomeClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        // Disabling comes before the job is launched, so the view ignores further taps from the
        // start of handling.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // The scope is bound to Dispatchers.Main because the job reads views, resources and the
        // router.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new AnnualIncomePickerJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AnnualIncomeClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create builds a fresh instance for each start and invoke runs it
     * with Unit, so no state carries over between taps.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$8$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class AnnualIncomePickerJob extends SuspendLambda implements Function2<Object, Object, Object> {

        AnnualIncomePickerJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new AnnualIncomePickerJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((AnnualIncomePickerJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure result, before any UI work is
            // done.
            AppUtils.throwOnFailure(obj);
            // The row must be a LinearLayout or this cast throws; it is used only to reach a
            // Context.
            LinearLayout linearLayout = (LinearLayout) AnnualIncomeClickListener.this.$row$inlined;
            // Set before any choice is made, so it stays true even when the callback later drops
            // an empty result.
            AnnualIncomeClickListener.this.this$0.hasUnsavedChanges = true;
            Router2 router = AnnualIncomeClickListener.this.this$0.getRouter();
            Context context = linearLayout.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.annual_array);
            // Only the "list" entry is sent; unlike the height and weight rows, no "default_index"
            // is passed.
            ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair("list", stringArray)), null, null, new AnnualIncomeResultCallback(), 12, null);
            return Unit.INSTANCE;
        }

        final class AnnualIncomeResultCallback extends Lambda implements Function1 {
            AnnualIncomeResultCallback() {
                super(1);
            }

            /**
             * Entry point the router calls; its result must be a String or null, otherwise the
             * cast throws ClassCastException.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: null or "" leaves z false and the view model is not touched; any string
                // of length one or more is passed on unchanged.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(AnnualIncomeClickListener.this.this$0).updateAnnualIncome(str);
                }
            }
        }
    }
}
