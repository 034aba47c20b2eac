/*
 * Applies the same tap throttling as the other profile-row listeners but launches PlaceholderJob,
 * which only checks its resumption result and casts the row view to LinearLayout. It holds no
 * EditProfilePage reference, so it does not touch the router, the unsaved-changes flag or the view
 * model.
 */
package app.home.mine;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaceholderClickListener implements View.OnClickListener {
    /**
     * Row view that the job casts; it must be a LinearLayout or the job throws ClassCastException.
     */
    public final View $row$inlined;
    public final View $this_clickWithTrigger;
    /**
     * When true, each tap disables the view and re-enables it after triggerDelay milliseconds.
     */
    public final boolean $onlyOneTime$inlined;
    public final long $triggerDelay$inlined;

    public PlaceholderClickListener(View view, boolean z, View view2, long j) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
    }

    @Override
    public final void onClick(View view) {
        // The view is disabled before the job starts, so taps during the delay are ignored.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // The job is started on a new Dispatchers.Main scope on each tap.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new PlaceholderJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PlaceholderClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create builds a new instance for each start, and invoke runs it
     * with Unit.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$5$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class PlaceholderJob extends SuspendLambda implements Function2<Object, Object, Object> {

        PlaceholderJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new PlaceholderJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((PlaceholderJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // A failure result passed in on resumption is rethrown here.
            AppUtils.throwOnFailure(obj);
            // The only remaining step is this cast; the job completes with Unit and leaves the
            // page unchanged.
            LinearLayout linearLayout = (LinearLayout) PlaceholderClickListener.this.$row$inlined;
            return Unit.INSTANCE;
        }
    }
}
