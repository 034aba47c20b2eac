/*
 * Suspend callback that receives an AuthResp when authentication finishes. Only when
 * AppConfig2.debug is set, it logs the response's sid under the AUTH tag. create stores the
 * response in a field for invokeSuspend to read. invoke does the same logging straight from its
 * argument without creating a new instance. Neither path changes shared state, and both return
 * Unit.
 */
package app.login;

import android.util.Log;

import app.text.StringBuilders;
import app.util.AppUtils;
import app.config.AppConfig2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import pub.fury.im.features.user.AuthResp;

@DebugMetadata(c = "com.talnomex.android.features.login.UtilsKt$mobAuthQuick$4", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class MobAuthDoneLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the AuthResp given to create until invokeSuspend reads it.
    public Object response;

    public MobAuthDoneLambda(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each create call yields a new instance bound to its own completion and response.
        MobAuthDoneLambda mobAuthDoneLambda = new MobAuthDoneLambda(completion);
        mobAuthDoneLambda.response = value;
        return (Continuation<Unit>) (Continuation) mobAuthDoneLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        AuthResp authResp = (AuthResp) value;
        AppUtils.throwOnFailure(unit);
        // No string is built and nothing is logged unless the debug flag is on.
        if (AppConfig2.debug) {
            StringBuilder builder = StringBuilders.newBuilder("on mob auth done: sid == ");
            builder.append(authResp.sid);
            String sb = builder.toString();
            if (sb != null) {
                Log.i("AUTH", sb.toString());
            }
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows first if the coroutine was resumed with a failure, before the response is
        // touched.
        AppUtils.throwOnFailure(result);
        // Fails with a ClassCastException if create received something other than an AuthResp.
        AuthResp authResp = (AuthResp) this.response;
        if (AppConfig2.debug) {
            StringBuilder builder = StringBuilders.newBuilder("on mob auth done: sid == ");
            builder.append(authResp.sid);
            String sb = builder.toString();
            if (sb != null) {
                Log.i("AUTH", sb.toString());
            }
        }
        return Unit.INSTANCE;
    }
}
