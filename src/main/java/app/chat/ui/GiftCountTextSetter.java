/*
 * Formats a gift hit count into the TextView passed to invoke. The count is fixed at construction
 * and stored in the oddly named int field.
 */
package app.chat.ui;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.platform.conf.GiftSpec;

import support.text.TextFormatter;

// Writes the gift hit count ("x0" up to "x99+") into the given text view
public final class GiftCountTextSetter extends Lambda implements Function1 {
    public final GiftSpec $gift;
    public final int $kotlinScopesMultiTaps;

    public GiftCountTextSetter(GiftSpec gift, int count) {
        super(1);
        this.$gift = gift;
        this.$kotlinScopesMultiTaps = count;
    }

    @Override
    public Object invoke(Object value) {
        TextView it = (TextView) value;
        int kotlinScopesMultiTaps = $kotlinScopesMultiTaps;
        // Zero or negative gives "x0". Values from 1 to 99 are appended to 'x', so 42 becomes
        // "x42". Anything above 99, such as 150, is capped as "x99+".
        String text = kotlinScopesMultiTaps <= 0 ? "x0" : (kotlinScopesMultiTaps <= 99 ? TextFormatter.startBuilder('x').append(this.$kotlinScopesMultiTaps).toString() : (kotlinScopesMultiTaps > 99 ? "x99+" : ""));
        it.setText(text);
        return Unit.INSTANCE;
    }
}
