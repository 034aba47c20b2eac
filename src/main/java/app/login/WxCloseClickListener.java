/*
 * Handles a tap on the dialog's close icon: the icon is disabled, a coroutine on the main
 * dispatcher hands the dialog's router and the dialog to ChatUtilsKt.showFragmentWithDefaults, and
 * the icon is re-enabled once delayMillis has passed. ClickAction uses the enclosing listener's
 * dialog field, so the action always refers to the dialog supplied when the listener was created.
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

public final class WxCloseClickListener implements View.OnClickListener {
    public WxCloseClickListener(View anchorView, boolean disableClicks, View clickTarget, long delayMillis, WxLoginInterceptDialog dialog) {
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

        // The router work is deferred to the coroutine, so it does not run inside onClick itself.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickAction(null), 3, null);
        // Re-enabling is queued on the icon itself; at the 500 ms the dialog uses, a double tap
        // within that window triggers only one action.
        if (this.disableClicks) {
            this.anchorView.postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    WxCloseClickListener.this.anchorView.setClickable(true);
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
            c = "com.talnomex.android.features.login.WxLoginInterceptDialog$onViewCreated$$inlined$OnClick$1$1",
            f = "WxLoginInterceptDialog.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class ClickAction extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invokeSuspend(Object result) {
            // Throws on a failure result before anything is shown.
            AppUtils.throwOnFailure(result);
            // Passes the router together with this dialog, leaving the third argument null.
            ChatUtilsKt.showFragmentWithDefaults(WxLoginInterceptDialog.getPresenter(dialog), dialog, null, 2, null);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // The body runs immediately on the calling thread instead of going through create and
            // a resume.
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
            // Builds a new ClickAction per start, tied to the completion it is given.
            return (Continuation<Unit>) (Continuation) new ClickAction(completion);
        }
    }
}
