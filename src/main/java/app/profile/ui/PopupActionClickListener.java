/*
 * Handles a tap on a popup action for a feed on the user detail page: it dismisses the popup and
 * starts a DeleteFeedsCoroutine for the controller's feed. The click runs DeleteFeedTask on a
 * main-dispatcher scope. With enableDebounce set, it also disables a view and re-enables it
 * interval milliseconds later. The task reaches the page through controller.parent.page and reads
 * the feed from controller.feedsModel when it runs, not at construction.
 */
package app.profile.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import app.util.AppUtils;

public final class PopupActionClickListener implements View.OnClickListener {
    public final View debouncedView;
    public final boolean enableDebounce;
    public final View sourceView;
    public final long interval;
    /**
     * Source of both the page and the feed; its fields are read when the task runs.
     */
    public final UserDetailController controller;

    public PopupActionClickListener(View debouncedView, boolean enableDebounce, View sourceView, long interval, UserDetailController controller) {
        this.debouncedView = debouncedView;
        this.enableDebounce = enableDebounce;
        this.sourceView = sourceView;
        this.interval = interval;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Ignore further clicks until the interval has passed
        if (this.enableDebounce) {
            this.debouncedView.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.MyUserDetailPage$createController$1$4$1$$special$$inlined$OnClick$1$1", f = "MyUserDetailPage.kt", l = {}, m = "invokeSuspend")
        final class DeleteFeedTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                PopupActionClickListener listener = PopupActionClickListener.this;
                View sourceView = listener.sourceView;
                UserDetailController controller = listener.controller;
                UserDetailFragment page = controller.parent.page;
                FeedsModel feedsModel = controller.feedsModel;
                // The page's popupWindow may be null, so dismiss is called only when a window is
                // set.
                PopupWindow popupWindow = page.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The popup is dismissed before the deletion coroutine is started with the page
                // and the feed.
                AppUtils.launchOn(page, null, null, 0L, new DeleteFeedsCoroutine(page, feedsModel, null), 7, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                PopupActionClickListener listener = PopupActionClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                View sourceView = listener.sourceView;
                UserDetailController controller = listener.controller;
                UserDetailFragment page = controller.parent.page;
                FeedsModel feedsModel = controller.feedsModel;
                PopupWindow popupWindow = page.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                AppUtils.launchOn(page, null, null, 0L, new DeleteFeedsCoroutine(page, feedsModel, null), 7, null);
                return Unit.INSTANCE;
            }

            public DeleteFeedTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each call returns a new task bound to the given completion; the value argument
                // is ignored.
                return (Continuation<Unit>) (Continuation) new DeleteFeedTask(completion);
            }
        }
        // Each click builds its own main-dispatcher scope, and no reference to it is kept.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new DeleteFeedTask(null), 3, null);
        if (this.enableDebounce) {
            // Re-enabling depends only on the delay, not on the deletion finishing.
            this.debouncedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    debouncedView.setClickable(true);
                }
            }, this.interval);
        }
    }
}
