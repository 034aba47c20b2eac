/*
 * Handles a click, as wired to the publish button in FeedsPage, by making the clicked view
 * unclickable, starting a coroutine task that navigates the page's router to the "newFeed" route,
 * and making the view clickable again after a fixed delay. The listener holds the view, the delay
 * and the FeedsPage. The inner task reads the page back through FeedsPage.routerOf when it runs.
 */
package app.feed.model;

import android.view.View;

import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import util.common.kotlin.ext.Extensions;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View $this_OnClick;
    /**
     * Delay in milliseconds, passed to View.postDelayed, before the view is made clickable again;
     * FeedsPage passes 500.
     */
    public final long $time;
    public final View action;
    public final boolean disableWhileRunning;
    public final FeedsPage page;

    public DebouncedClickListener(View view, boolean z, View view2, long j, FeedsPage page) {
        this.$this_OnClick = view;
        this.disableWhileRunning = z;
        this.action = view2;
        this.$time = j;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Blocking clicks before the task starts means taps inside the delay window don't start a
        // second navigation.
        if (this.disableWhileRunning) {
            this.$this_OnClick.setClickable(false);
        }
        // Coroutine body that opens the new-feed screen
        @DebugMetadata(c = "com.talnomex.android.surface.home.feeds.FeedsPage$onViewCreated$$inlined$OnClick$1$1", f = "FeedsPage.kt", l = {}, m = "invokeSuspend")
        final class PublishClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                Extensions.throwOnFailure(result);
                DebouncedClickListener listener = DebouncedClickListener.this;
                // The router is looked up on each run rather than held by the listener, so it is
                // whatever router the page holds at click time.
                ChatUtilsKt.navigate(FeedsPage.routerOf(listener.page), "newFeed", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            // When the task is invoked directly, this runs the same navigation without going
            // through create and invokeSuspend.
            @Override
            public final Object invoke(Object o, Object o1) {
                Continuation completion = (Continuation) o1;
                DebouncedClickListener listener = DebouncedClickListener.this;
                completion.getContext();
                Extensions.throwOnFailure(Unit.INSTANCE);
                ChatUtilsKt.navigate(FeedsPage.routerOf(listener.page), "newFeed", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            public PublishClickTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PublishClickTask(completion);
            }
        }
        // Every click builds a fresh scope on the main dispatcher and hands the task to
        // Extensions.startAsync.
        Extensions.startAsync(Extensions.createScope(Dispatchers.getMain()), null, null, new PublishClickTask(null), 3, null);
        // Re-enabling is timed from the tap, not tied to the task: with 500 ms the view becomes
        // clickable 500 ms after the tap, whether or not navigation has finished.
        if (this.disableWhileRunning) {
            this.$this_OnClick.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebouncedClickListener.this.$this_OnClick.setClickable(true);
                }
            }, this.$time);
        }
    }
}
