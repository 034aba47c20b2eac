/*
 * Click listener for the page's quick-charge VIP area. Each click launches a main-dispatcher
 * coroutine that looks up the container through the page's view cache and hides it. With
 * disableDuringClick on, the clicked view stays unclickable from the click until delayMs later.
 */
package app.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewKt;

import app.AppResourceIds;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Hides the quick-charge VIP container; the clicked view stays disabled for a short delay when debouncing. */
public final class QuickChargeVipClickListener implements View.OnClickListener {
    public final View clickView;
    public final boolean disableDuringClick;
    public final View quickChargeIcon;
    public final long delayMs;
    public final ChatListPage page;

    @Override
    public final void onClick(View view) {
        if (this.disableDuringClick) {
            // Set before the launch, so taps during the window never reach onClick.
            this.clickView.setClickable(false);
        }
        // Suspend lambda written out in full: create gives the coroutine machinery a fresh
        // instance, and invokeSuspend holds the body.
        final class HideContainerTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public HideContainerTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                FrameLayout layout = (FrameLayout) page.findCachedView(AppResourceIds.quickChargeVipContainer);
                // If the page has no container view, the click still runs but changes nothing.
                if (layout != null) {
                    // setVisible(false) uses View.GONE, so the container also stops taking layout
                    // space.
                    ViewKt.setVisible(layout, false);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                Continuation completion = (Continuation) o1;
                completion.getContext();
                return invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new HideContainerTask(completion);
            }
        }
        // Each click builds a new scope on Dispatchers.Main, so the body runs after onClick
        // returns, not inside it.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HideContainerTask(null));
        if (this.disableDuringClick) {
            // The re-enable is posted on the clicked view; for example, a delayMs of 500 keeps it
            // unclickable for half a second.
            this.clickView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickView.setClickable(true);
                }
            }, this.delayMs);
        }
    }

    public QuickChargeVipClickListener(View view, boolean z, View quickChargeIcon, long j, ChatListPage chatListPage) {
        this.clickView = view;
        this.disableDuringClick = z;
        this.quickChargeIcon = quickChargeIcon;
        this.delayMs = j;
        this.page = chatListPage;
    }
}
