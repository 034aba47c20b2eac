/*
 * Adapts an optional exception callback to Function1. Each call casts its argument to Exception,
 * rejects null, and passes the error on only when a callback is set.
 */
package app.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallbackWrapper extends Lambda implements Function1
{
    public final Function1 callback;
    
    public ErrorCallbackWrapper(final Function1 callback) {
        super(1);
        this.callback = callback;
    }
    
    @Override
    public Object invoke(final Object value) {
        final Exception error = (Exception) value;
        // A null error throws here, before the callback is checked.
        Intrinsics.checkNotNullParameter(error, "it");
        final Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(error);
        }
        return Unit.INSTANCE;
    }
}
