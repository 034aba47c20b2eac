/*
 * Handles a tap on the immortal row with the same guard, coroutine and decision as
 * IdCardClickListener, and opens the same realNameAuth route. When guarding, it disables the row,
 * launches a main-thread coroutine that checks the live authStatus at tap time, and re-enables the
 * row after the delay. Both rows therefore lead to the same page under the same conditions,
 * matching the shared mapping that AuthenticationPage applies to their text.
 */
package app.home.mine;

import android.view.View;

import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;

import app.profile.ui.UserViewModel;

import app.chat.session.ChatUtilsKt;

import kotlinx.coroutines.Dispatchers;

public final class ImmortalClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    /**
     * Argument order: target, guard flag, clicked view, delay in milliseconds, owning page;
     * AuthenticationPage passes the row as both views.
     */
    public ImmortalClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            // While non-clickable the row receives no click from taps, so one tap per delay window
            // reaches the coroutine.
            this.$target.setClickable(false);
        }
        // Opens real-name authentication unless a review is already pending
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$3$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class ImmortalAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                ImmortalClickListener listener = ImmortalClickListener.this;
                // Taken from the shared view model at tap time; the delegate creates the view
                // model on first access, and the status may be null.
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.getValue();
                AuthItemInfo realName;
                // The decision reads realName, not a separate item. For example, a null status
                // opens the route, a verified item opens it, and a pending item opens nothing.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    ChatUtilsKt.navigate(ImmortalClickListener.this.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                ImmortalClickListener listener = ImmortalClickListener.this;
                completion.getContext();
                kotlin.ResultKt.throwOnFailure(kotlin.Unit.INSTANCE);
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.getValue();
                AuthItemInfo realName;
                // Same rule as in invokeSuspend. Change both together so direct and resumed runs agree.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    ChatUtilsKt.navigate(listener.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return kotlin.Unit.INSTANCE;
            }

            public ImmortalAction(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                // Returns a fresh instance bound to the completion; launch runs that instance, not
                // the one passed with a null completion.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ImmortalAction(completion);
            }
        }
        // New main-thread scope per click with DEFAULT start, so the body runs on a later
        // main-loop pass after onClick has returned.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ImmortalAction(null));
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Restores clickability delayMillis after the tap, whether or not navigation
                    // happened.
                    ImmortalClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
