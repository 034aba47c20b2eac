package app.conversation;

import android.widget.TextView;

import j0.t.d.k;

import pub.fury.platform.conf.GiftSpec;

/**
 * Turns count into a label: 0 or less gives "x0", 5 gives "x5", and 150 gives "x99+".
 */
public final class GiftCountTextSetter extends j0.t.d.l implements j0.t.c.l {
    public final GiftSpec spec;
    public final int count;

    j0.m setCountText(TextView view) {
        k.e(view, "it");
        String text = this.count <= 0 ? "x0" : (this.count <= 99 ? f.d.a.a.a.F('x').append(this.count).toString()
                : (this.count > 99 ? "x99+" : ""));

        view.setText(text);
        return j0.m.a;
    }

    public GiftCountTextSetter(GiftSpec spec, int count) {
        super(1);
        this.spec = spec;
        this.count = count;
    }

    @Override
    public Object i(Object value) {
        return this.setCountText((TextView) value);
    }
}
