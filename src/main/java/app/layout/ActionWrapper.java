/*
 * Wraps an optional no-argument action as a Function0, so callers can invoke it without checking
 * for null first.
 */
package app.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionWrapper extends Lambda implements Function0
{
    public final Function0 action;
    
    public ActionWrapper(final int index, final boolean firstFlag, final boolean secondFlag, final Function0 action, final int extra, final int mask) {
        super(0);
        this.action = action;
    }
    
    @Override
    public Object invoke() {
        final Function0 action = this.action;
        // With a null action the call does nothing, and Unit is still returned, so callers see the
        // same result either way.
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
