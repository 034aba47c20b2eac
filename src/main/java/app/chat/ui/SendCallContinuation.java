/*
 * Runs a call send as a coroutine body. create binds a fresh copy of the captured context, chat,
 * dialog flag and callback to a CoroutineScope. invokeSuspend then hands them to
 * ChatUtilsKt.sendCallMessage, with a call check bound to the shared MatchConfig. The body has no
 * suspension point of its own, so it finishes in its first step and returns Unit.
 */
package app.chat.ui;

import android.content.Context;

import app.chat.session.ChatUtilsKt;
import app.chat.session.call.MatchConfig;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import pub.fury.im.domain.entity.EChat;

@DebugMetadata(c = "com.talnomex.android.features.chat2.UtilsKt$sendCall$5", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class SendCallContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create. invokeSuspend casts it to CoroutineScope, so an instance must come from
    // create or invoke before it runs.
    public Object scope;

    public final Context context;

    public final EChat chat;

    public final boolean showDialog;

    // Passed to sendCallMessage unchanged; this class never calls it itself.
    public final Function1 callback;

    public SendCallContinuation(Context context, EChat eChat, boolean z, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.chat = eChat;
        this.showDialog = z;
        this.callback = function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Each start gets its own instance, so one run's scope is not shared with another.
        SendCallContinuation w = new SendCallContinuation(context, chat, showDialog, callback, continuation);
        w.scope = obj;
        return (Continuation<Unit>) (Continuation) w;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body at once, with Unit as the resumed value.
        return ((SendCallContinuation) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result goes through AppUtils.throwOnFailure before the send is attempted.
        AppUtils.throwOnFailure(obj);
        ChatUtilsKt.sendCallMessage((CoroutineScope) this.scope, context, chat, new CheckCallReference(MatchConfig.INSTANCE), showDialog, callback);
        return Unit.INSTANCE;
    }
}
