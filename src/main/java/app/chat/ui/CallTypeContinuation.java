/*
 * Coroutine body started by CallClickListener. It opens the call-type selection route through the
 * page router and hands the user's choice to a CallTypeResultHandler. It keeps the originating
 * listener so the handler can reach both the page and the button.
 */
package app.chat.ui;

import android.widget.Button;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.talnomex.android.features.chat2.Chat2SessionPage$initCallFabStatus$$inlined$OnClick$1$1", f = "Chat2SessionPage.kt", l = {}, m = "invokeSuspend")
public final class CallTypeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Listener that started this body; it supplies both the button and the page.
    public final CallClickListener listener;

    public CallTypeContinuation(CallClickListener callClickListener, Continuation completion) {
        super(2, completion);
        this.listener = callClickListener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new CallTypeContinuation(this.listener, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new CallTypeContinuation(this.listener, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        CallClickListener callClickListener = this.listener;
        // The listener's view field, not the view passed to onClick, is cast to Button; a view of
        // any other type throws ClassCastException here.
        Button button = (Button) callClickListener.view;
        // Opens the route named callTypeSelect. The result handler is called later with the
        // choice, after this body has already returned Unit.
        ChatUtilsKt.openWithHandlerDefaults(Chat2SessionPage.getRouter(callClickListener.page), "callTypeSelect", null, null, null, new CallTypeResultHandler(button, this), 14, null);
        return Unit.INSTANCE;
    }
}
