/*
 * Handles a tap on the dialog's root frame: the root is disabled, a main-dispatcher coroutine
 * passes the dialog's router and the dialog to ChatUtilsKt.showFragmentWithDefaults, and the root
 * is enabled again after delayMillis. State lives in the outer listener; ClickAction only reads
 * its dialog field, so each launch targets the dialog given at construction.
 */
package app.login;

import android.view.View;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

public final class RootClickListener implements View.OnClickListener {
    public RootClickListener(View anchorView, boolean disableClicks, View clickTarget, long delayMillis, WxLoginInterceptDialog dialog) {
        this.anchorView = anchorView;
        this.disableClicks = disableClicks;
        this.clickTarget = clickTarget;
        this.delayMillis = delayMillis;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 防止重复点击：在延迟结束前禁用点击
        if (this.disableClicks) {
            this.anchorView.setClickable(false);
        }

        // The router call happens inside the started coroutine, after this method has returned.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickAction(null), 3, null);
        // The re-enable runnable goes on the anchor view's queue; with the 500 ms the dialog
        // passes, taps during that half second are dropped.
        if (this.disableClicks) {
            this.anchorView.postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    RootClickListener.this.anchorView.setClickable(true);
                }
            }), this.delayMillis);
        }

    }

    public final View anchorView;
    public final boolean disableClicks;
    public final View clickTarget;
    public final long delayMillis;
    public final WxLoginInterceptDialog dialog;

    @DebugMetadata(
            c = "com.talnomex.android.features.login.WxLoginInterceptDialog$onViewCreated$$inlined$OnClick$2$1",
            f = "WxLoginInterceptDialog.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class ClickAction extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invokeSuspend(Object result) {
            // A failed resume result is thrown here, so the router call is skipped in that case.
            AppUtils.throwOnFailure(result);
            // The third argument is left null and the helper receives the router and the dialog.
            ChatUtilsKt.showFragmentWithDefaults(WxLoginInterceptDialog.getPresenter(dialog), dialog, null, 2, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // Executes the body at once on the caller's thread instead of creating and resuming a
            // new instance.
            Continuation continuation = (Continuation) completion;
            continuation.getContext();
            AppUtils.throwOnFailure(Unit.INSTANCE);
            ChatUtilsKt.showFragmentWithDefaults(WxLoginInterceptDialog.getPresenter(dialog), dialog, null, 2, null);
            return Unit.INSTANCE;
        }

        ClickAction(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Each start gets its own ClickAction bound to the given completion, so repeated taps
            // can each launch one.
            return (Continuation<Unit>) (Continuation) new ClickAction(completion);
        }
    }
}
