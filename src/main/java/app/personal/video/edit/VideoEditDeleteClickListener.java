/*
 * Click listener for a video item's delete button that runs the model's deleteAction in a
 * coroutine on the main dispatcher. VideoEditEpoxyModel.bind creates one on each bind, passing the
 * delete button for both view fields, true for debounce, and 500 for delay. onClick then disables
 * the button, launches the coroutine, and re-enables the button after the delay.
 */
package app.personal.video.edit;

import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;

public final class VideoEditDeleteClickListener implements View.OnClickListener {
    public final boolean $debounce;
    public final long $delay;
    public final View $this_noClockClickSingle;
    public final View $this_onClick$inlined;
    /**
     * The coroutine reads deleteAction from this model when it runs, so the action in place at tap
     * time is used. If it is null, the tap does nothing.
     */
    public final VideoEditEpoxyModel this$0;

    public VideoEditDeleteClickListener(View view, boolean z, View view2, long j, VideoEditEpoxyModel videoEditEpoxyModel) {
        this.$this_noClockClickSingle = view;
        this.$debounce = z;
        this.$this_onClick$inlined = view2;
        this.$delay = j;
        this.this$0 = videoEditEpoxyModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.me.personalvideo.PersonalVideoEpoxyModel$$special$$inlined$OnClick$2$1", f = "PersonalVideoEditPage.kt", l = {}, m = "invokeSuspend")
    final class DeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        DeleteCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            // Each start builds a fresh instance; the receiver is ignored, and invoke runs the
            // instance right away with Unit.
            return (Continuation<Unit>) (Continuation) new DeleteCoroutine(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            return ((DeleteCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            ImageView clickedView = (ImageView) $this_onClick$inlined;
            Function0<Unit> deleteAction = VideoEditDeleteClickListener.this.this$0.deleteAction;
            if (deleteAction != null) {
                Unit unit = deleteAction.invoke();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void onClick(View view) {
        View view2 = $this_noClockClickSingle;
        // Block repeated taps until the delay has passed.
        if ($debounce) {
            view2.setClickable(false);
        }
        // The launch falls between disabling the view and the delayed re-enable, so with delay 500
        // a second tap within about 500 ms finds the view non-clickable. When debounce is false,
        // clickability is never changed.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new DeleteCoroutine(null), 3, null);
        if ($debounce) {
            view2.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    VideoEditDeleteClickListener.this.$this_noClockClickSingle.setClickable(true);
                }
            }, $delay);
        }
    }
}
