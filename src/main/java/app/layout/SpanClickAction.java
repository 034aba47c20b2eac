/*
 * Click handler for one entry of a spannable list. It keeps the entry's position and item together
 * with an optional two-argument click callback, and calling it reports that pair to the callback.
 */
package app.layout;

import android.text.SpannableStringBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SpanClickAction extends Lambda implements Function0
{
    public final int position$inlined;
    public final Object item$inlined;
    public final Function2 onClick$inlined;
    
    public SpanClickAction(final int position, final Object item, final SpannableStringBuilder builder, final List items, final String text, final boolean firstFlag, final boolean secondFlag, final Function2 onClick) {
        super(0);
        this.position$inlined = position;
        this.item$inlined = item;
        this.onClick$inlined = onClick;
    }
    
    @Override
    public Object invoke() {
        final Function2 onClick = this.onClick$inlined;
        if (onClick != null) {
            // The position is boxed to an Integer before it is passed to the callback. With a null
            // onClick, the call does nothing.
            onClick.invoke(this.position$inlined, this.item$inlined);
        }
        return Unit.INSTANCE;
    }
}
