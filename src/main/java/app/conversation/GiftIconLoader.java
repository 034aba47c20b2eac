package app.conversation;

import android.widget.ImageView;

import app.util.AppUtils;

import j0.t.d.k;

import pub.fury.platform.conf.GiftSpec;

/**
 * Loads the gift spec's icon into the given ImageView. count is not used.
 */
public final class GiftIconLoader extends j0.t.d.l implements j0.t.c.l {
    public final GiftSpec spec;

    j0.m load(ImageView view) {
        k.e(view, "it");
        // The image view is both the binding source and the target.
        AppUtils.findViewBinding(view).w(this.spec.icon).N(view);
        return j0.m.a;
    }

    public GiftIconLoader(GiftSpec giftSpec, int count) {
        super(1);
        this.spec = giftSpec;
    }

    @Override
    public Object i(Object value) {
        return this.load((ImageView) value);
    }
}
