/*
 * Click handler for the profile edit page's slogan row. A click starts a coroutine on the main
 * dispatcher that reads the slogan text currently shown and opens the editSlogan route with it.
 * When SloganSaveCallback then receives a non-empty String, the page launches UpdateSloganTask
 * with it. With disableOnClick set, the clicked view ignores clicks for reenableDelay
 * milliseconds, so a quick double tap does not start a second task.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

public final class DelayedClickListener2 implements View.OnClickListener {
    public final View $this_OnClick;
    public final boolean disableOnClick;
    public final View layout;
    public final long reenableDelay;
    public final ProfileEditPage this$0;

    @DebugMetadata(c = "com.talnomex.android.features.me.ProfileEditPage$initSloganView$$inlined$OnClick$1$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
    public final class SloganSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
        public final DelayedClickListener2 listener;

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            DelayedClickListener2 clickListener = this.listener;
            LinearLayout linearLayout = (LinearLayout) clickListener.layout;
            // The text is read when the coroutine runs, so the route gets what the page shows at
            // that moment, not at listener creation.
            TextView textView = (TextView) clickListener.this$0.getCachedView(AppResourceIds.personalSignText);
            Intrinsics.checkNotNullExpressionValue(textView, "personalSignText");
            // The slogan goes in a one-entry map under the key slogan. In this class, the callback
            // is the only place an edit result is applied.
            ChatUtilsKt.openWithHandlerDefaults(this.listener.this$0.getRouter(), "editSlogan", AppUtils.singletonMapOf(new Pair<>("slogan", textView.getText().toString())), null, null, new SloganSaveCallback(linearLayout, this), 12, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation completion = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(completion, "completion");
            // Builds a fresh task bound to the same listener and runs its body at once, with Unit
            // as the input.
            return new SloganSaveTask(this.listener, completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            // Each coroutine start gets its own task instance that shares this listener.
            return (Continuation<Unit>) (Continuation) new SloganSaveTask(this.listener, completion);
        }

        public SloganSaveTask(DelayedClickListener2 listener, Continuation completion) {
            super(2, completion);
            this.listener = listener;
        }

        public final class SloganSaveCallback extends Lambda implements Function1 {
            public final LinearLayout layout;
            public final SloganSaveTask task;

            @Override
            public Object invoke(Object obj) {
                String slogan = (String) obj;
                // A null or empty result leaves the slogan unchanged; an empty string, for
                // example, launches nothing.
                if (!(slogan == null || slogan.length() == 0)) {
                    this.task.listener.this$0.launchTask(new UpdateSloganTask(this.task.listener.this$0, slogan, null));
                }
                return Unit.INSTANCE;
            }

            public SloganSaveCallback(LinearLayout linearLayout, SloganSaveTask sloganSaveTask) {
                super(1);
                this.layout = linearLayout;
                this.task = sloganSaveTask;
            }
        }
    }

    public DelayedClickListener2(View view, boolean z, View view2, long j, ProfileEditPage profileEditPage) {
        this.$this_OnClick = view;
        this.disableOnClick = z;
        this.layout = view2;
        this.reenableDelay = j;
        this.this$0 = profileEditPage;
    }

    @Override
    public final void onClick(View view) {
        if (this.disableOnClick) {
            // Turned off before the launch, so further taps do nothing until the delayed re-enable
            // below.
            this.$this_OnClick.setClickable(false);
        }
        AppUtils.launch(AppUtils.coroutineScope(Dispatchers.getMain()), null, null, new SloganSaveTask(this, null), 3, null);
        if (this.disableOnClick) {
            // Clicks are re-enabled reenableDelay ms after the click, whatever the task's outcome;
            // the delay does not wait for the task to end.
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DelayedClickListener2.this.$this_OnClick.setClickable(true);
                }
            }, this.reenableDelay);
        }
    }
}
