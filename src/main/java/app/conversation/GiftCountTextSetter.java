/*
 * Formats a gift count as the text of a TextView, capped at 99.
 */
package app.conversation;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.conf.GiftSpec;

public final class GiftCountTextSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final GiftSpec spec;
    public final int count;

    kotlin.Unit setCountText(TextView view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Counts at or below zero show x0, 1 to 99 show x followed by the number, e.g. 7 gives x7,
        // and 100 or more show x99+.
        String text = this.count <= 0 ? "x0" : (this.count <= 99 ? new StringBuilder().append('x').append(this.count).toString()
                : (this.count > 99 ? "x99+" : ""));

        view.setText(text);
        return kotlin.Unit.INSTANCE;
    }

    public GiftCountTextSetter(GiftSpec spec, int count) {
        super(1);
        this.spec = spec;
        this.count = count;
    }

    @Override
    public Object invoke(Object value) {
        return this.setCountText((TextView) value);
    }
}
