/*
 * Click handler on the profile fragment that opens the profile route through the fragment's
 * navigator, from a coroutine on the main dispatcher. With disableOnClick set, the clicked view
 * ignores clicks until reenableDelay milliseconds after the tap. The coroutine body is
 * ProfileClickTask, which reads no input, so every click does the same navigation.
 */
package app.profile.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

public final class ProfileClickListener implements View.OnClickListener {
    public final View $this_OnClick;
    public final boolean disableOnClick;
    public final View layout;
    public final long reenableDelay;
    public final ProfileFragment this$0;

    @DebugMetadata(c = "com.talnomex.android.features.me.MyUserPage$$special$$inlined$OnClick$1$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
    public final class ProfileClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            // The task has no state of its own; it reaches the fragment through the enclosing
            // listener.
            ChatUtilsKt.openUrlWithDefaults(ProfileFragment.navigatorOf(ProfileClickListener.this.this$0), "profile", null, null, null, 14, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation completion = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(completion, "completion");
            // invoke does the same navigation directly instead of building a new task and calling
            // invokeSuspend.
            completion.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            TextView textView = (TextView) ProfileClickListener.this.layout;
            ChatUtilsKt.openUrlWithDefaults(ProfileFragment.navigatorOf(ProfileClickListener.this.this$0), "profile", null, null, null, 14, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            // Every start gets a new task tied to the same listener instance.
            return (Continuation<Unit>) (Continuation) new ProfileClickTask(completion);
        }

        public ProfileClickTask(Continuation completion) {
            super(2, completion);
        }
    }

    public ProfileClickListener(View view, boolean z, View view2, long j, ProfileFragment profileFragment) {
        this.$this_OnClick = view;
        this.disableOnClick = z;
        this.layout = view2;
        this.reenableDelay = j;
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.disableOnClick) {
            // Disabled before the launch, so taps are ignored until the delay runs out.
            this.$this_OnClick.setClickable(false);
        }
        AppUtils.launch(AppUtils.coroutineScope(Dispatchers.getMain()), null, null, new ProfileClickTask(null), 3, null);
        if (this.disableOnClick) {
            // Re-enabled by a delayed post on the view itself, timed from the click rather than
            // from the navigation.
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ProfileClickListener.this.$this_OnClick.setClickable(true);
                }
            }, this.reenableDelay);
        }
    }
}
