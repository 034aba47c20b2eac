/*
 * Click listener for the add-video button that runs the model's clickAction in a coroutine on the
 * main dispatcher. When debounce is on, onClick makes the view non-clickable, launches the
 * coroutine, and then posts a runnable that makes the view clickable again after delay
 * milliseconds. AddVideoBaseModel passes the button for both view fields, true for debounce, and
 * 500 for delay.
 */
package app.personal.video.edit;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;

public final class AddVideoClickListener implements View.OnClickListener {
    /**
     * The coroutine reads clickAction from this model when it runs, not when the listener is
     * built, so a later change to clickAction still takes effect.
     */
    public final AddVideoBaseModel $this_onClick;
    public final boolean $debounce;
    public final long $delay;
    public final View $this_noClockClickSingle;
    public final View $this_onClick$inlined;

    public AddVideoClickListener(View view, boolean z, View view2, long j, AddVideoBaseModel addVideoBaseModel) {
        this.$this_noClockClickSingle = view;
        this.$debounce = z;
        this.$this_onClick$inlined = view2;
        this.$delay = j;
        this.$this_onClick = addVideoBaseModel;
    }

    @DebugMetadata(c = "com.talnomex.android.features.me.personalvideo.PersonalAddVideoEpoxyModel$bind$$inlined$OnClick$1$1", f = "PersonalVideoEditPage.kt", l = {}, m = "invokeSuspend")
    final class ClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        ClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            // create ignores its receiver argument and makes a new instance for each start; invoke
            // then runs that instance at once with Unit.
            return (Continuation<Unit>) (Continuation) new ClickCoroutine(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            return ((ClickCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            View clickedView = $this_onClick$inlined;
            Function0<Unit> clickAction = $this_onClick.clickAction;
            if (clickAction != null) {
                Unit unit = clickAction.invoke();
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
        // The coroutine is launched before the re-enable runnable is posted, so with delay 500 the
        // view stays non-clickable for about 500 ms after each tap. When debounce is false,
        // neither step happens.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickCoroutine(null), 3, null);
        if ($debounce) {
            view2.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AddVideoClickListener.this.$this_noClockClickSingle.setClickable(true);
                }
            }, $delay);
        }
    }
}
