/*
 * Handles a tap on the ID-card row. When guarding, it disables the row, launches a main-thread
 * coroutine that decides whether to open the realNameAuth route, and makes the row clickable again
 * after the delay. The decision reads the current authStatus value from the page's shared
 * UserViewModel at tap time. It therefore follows the latest status rather than the one shown when
 * the view was built.
 */
package app.home.mine;

import android.view.View;

import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;

import app.profile.ui.UserViewModel;

import app.chat.session.ChatUtilsKt;

import kotlinx.coroutines.Dispatchers;

public final class IdCardClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    /**
     * Same argument order as BackClickListener: target, guard flag, clicked view, delay, page.
     */
    public IdCardClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            // Blocks further taps until the delayed runnable at the end of onClick makes the row
            // clickable again.
            this.$target.setClickable(false);
        }
        // Opens real-name authentication unless a review is already pending
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$2$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class IdCardAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                IdCardClickListener listener = IdCardClickListener.this;
                // Reading the lazy delegate creates the view model if nothing has done so yet;
                // authStatus may still hold null at that point.
                AuthStatusInfo info = ((UserViewModel) listener.$this_onViewCreated.authViewModel$delegate.getValue()).authStatus.getValue();
                AuthItemInfo realName;
                // Navigates when there is no status, no realName item, or the item is not pending.
                // For example, a rejected or unverified item opens the route; a pending one opens
                // nothing, although the row is still disabled for the delay.
                if (info == null || (realName = info.realName) == null || !realName.isPending()) {
                    ChatUtilsKt.navigate(IdCardClickListener.this.$this_onViewCreated.getRouter(), "realNameAuth", null, null, null, 14, null);
                }
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                IdCardClickListener listener = IdCardClickListener.this;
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

            public IdCardAction(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                // A new instance for each run; launch obtains the running coroutine through this,
                // not through the instance passed with a null completion.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new IdCardAction(completion);
            }
        }
        // The body is dispatched in its own main-thread scope on a later pass, so it runs after
        // the re-enable below has been posted and is not cancelled with the fragment.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new IdCardAction(null));
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Fires delayMillis after the tap, 500 ms as passed by AuthenticationPage,
                    // even if the decision above opened nothing.
                    IdCardClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
