/*
 * Adapts an optional string-result callback to Function1. Each call casts its argument to String,
 * rejects null, and forwards the path only when a callback is set.
 */
package app.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackWrapper extends Lambda implements Function1
{
    public final Function1 callback;
    
    public ResultCallbackWrapper(final Function1 callback) {
        super(1);
        this.callback = callback;
    }
    
    @Override
    public Object invoke(final Object value) {
        final String path = (String) value;
        // A null path throws here, before the callback is checked.
        Intrinsics.checkNotNullParameter(path, "it");
        final Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(path);
        }
        return Unit.INSTANCE;
    }
}
