/*
 * Sets a TextView up as a count badge: it is visible with the number for counts 1 to 99, visible
 * with "99+" above 99, and hidden otherwise.
 */
package app.home2;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class BadgeTextUpdater extends Lambda implements kotlin.jvm.functions.Function1 {
    public final int count;

    public BadgeTextUpdater(int i2) {
        super(1);
        this.count = i2;
    }

    @Override
    public Object invoke(Object view) {
        String str;
        TextView textView2 = (TextView) view;
        // A null view is ignored and Unit is still returned.
        if (textView2 != null) {
            if (this.count > 99) {
                textView2.setVisibility(0);
                str = "99+";
            } else {
                int i2 = this.count;
                if (i2 > 0) {
                    textView2.setVisibility(0);
                    str = String.valueOf(this.count);
                } else {
                    // Zero or a negative count hides the view (GONE) and still sets the text to
                    // "0"; for example, a count of -3 gives a hidden "0".
                    textView2.setVisibility(8);
                    str = "0";
                }
            }
            textView2.setText(str);
        }
        return Unit.INSTANCE;
    }
}
