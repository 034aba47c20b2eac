/*
 * Handles a tap on the weight row of EditProfilePage. onClick can throttle taps and launches
 * WeightPickerJob on the main dispatcher. The job looks up the weight shown in tv_weight within
 * AppUtils.weightOptions, or uses a gender-based fallback index. It then opens "singlePicker" with
 * that list and "default_index". WeightResultCallback passes any non-empty pick to updateWeight on
 * the profile view model.
 */
package app.home.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.login.LoginManager;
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

public final class WeightClickListener implements View.OnClickListener {
    /**
     * View whose clickable flag blocks repeat taps while the delay runs.
     */
    public final View $this_clickWithTrigger;
    public final boolean $onlyOneTime$inlined;
    /**
     * Row view that the job casts; it must be a LinearLayout.
     */
    public final View $row$inlined;
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public WeightClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        if (this.$onlyOneTime$inlined) {
            // Disabling comes first so that taps within the delay cannot launch another picker.
            this.$this_clickWithTrigger.setClickable(false);
        }
        // The job runs in a Dispatchers.Main scope since it reads TextView text and opens a route.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new WeightPickerJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    WeightClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create gives a fresh instance per start and invoke runs it with
     * Unit.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$4$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class WeightPickerJob extends SuspendLambda implements Function2<Object, Object, Object> {

        WeightPickerJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new WeightPickerJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((WeightPickerJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CharSequence charSequence;
            // A failure result on resumption is rethrown before any view is read.
            AppUtils.throwOnFailure(obj);
            LinearLayout linearLayout = (LinearLayout) WeightClickListener.this.$row$inlined;
            // Set before the picker opens, so the page counts as changed even when no weight is
            // chosen.
            WeightClickListener.this.this$0.hasUnsavedChanges = true;
            String[] weightOptions = AppUtils.weightOptions();
            TextView textView = (TextView) WeightClickListener.this.this$0.findCachedViewById(AppResourceIds.tv_weight);
            // A missing tv_weight view or null text is replaced by "", so the index lookup never
            // receives null.
            if (textView == null || (charSequence = textView.getText()) == null) {
                charSequence = "";
            }
            // Example: text matching the fourth option gives index 3; text not in the list, such
            // as "", gives -1 if "" is not an option.
            int indexOfElement = AppUtils.indexOfElement(weightOptions, charSequence);
            // fall back to a default index when the current value is not in the list
            if (indexOfElement == -1) {
                // The fallback depends only on whether LoginManager reports gender 1, and the
                // returned int is used directly as the preselected index.
                indexOfElement = AppUtils.getWeightText(LoginManager.INSTANCE.getGender() == 1);
            }
            Router2 router = WeightClickListener.this.this$0.getRouter();
            Pair[] pairArr = new Pair[2];
            // The options are fetched again; the index above matches this list only if both calls
            // return the same entries in the same order.
            String[] weightOptions2 = AppUtils.weightOptions();
            pairArr[0] = new Pair("list", weightOptions2);
            // Boxed so it can share the parameter map with the string array.
            pairArr[1] = new Pair("default_index", new Integer(indexOfElement));
            ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.mapOfPairs(pairArr), null, null, new WeightResultCallback(), 12, null);
            return Unit.INSTANCE;
        }

        final class WeightResultCallback extends Lambda implements Function1 {
            WeightResultCallback() {
                super(1);
            }

            /**
             * Called by the router with the picked option; it must be a String or null, otherwise
             * the cast throws.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: null or "" is skipped, while any non-empty option becomes the new
                // weight.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(WeightClickListener.this.this$0).updateWeight(str);
                }
            }
        }
    }
}
