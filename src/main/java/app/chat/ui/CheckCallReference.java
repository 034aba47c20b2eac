/*
 * Adapts MatchConfig.checkCall to a two-argument Kotlin function bound to one config instance, so
 * callers can pass the call check around as a value.
 */
package app.chat.ui;

import app.chat.session.call.MatchConfig;
import app.vm.CallCheckContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CheckCallReference extends FunctionReferenceImpl implements Function2 {
    public CheckCallReference(MatchConfig matchConfig) {
        // The config given here becomes the receiver, and every invoke forwards to checkCall on
        // that same instance.
        super(2, matchConfig, MatchConfig.class, "checkCall",
                "checkCall(Lpub/fury/im/vm/CallCheckContext;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Object checkContext, Object obj) {
        // A wrong argument type throws ClassCastException here. The result of checkCall is
        // returned unchanged, including a suspension marker if the call suspends.
        return ((MatchConfig) this.receiver).checkCall((CallCheckContext) checkContext, (Continuation) obj);
    }
}
