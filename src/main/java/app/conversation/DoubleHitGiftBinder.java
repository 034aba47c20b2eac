package app.conversation;

import com.talnomex.android.R;
import com.talnomex.android.widget.DoubleHitView;

import j0.t.d.k;

import pub.fury.platform.conf.GiftSpec;

/**
 * Sets the double-hit button's icon and count text from one gift and count.
 */
public final class DoubleHitGiftBinder extends j0.t.d.l implements j0.t.c.p {
    public final ConversationPage host;

    j0.m bindGift(GiftSpec giftSpec, int count) {
        k.e(giftSpec, "giftSpec");
        DoubleHitView doubleHitFab = (DoubleHitView) host.findCachedView(R.id.doubleHitFab);
        // When the button is missing, neither the icon nor the count is updated.
        if (doubleHitFab != null) {
            doubleHitFab.setUpTopIcon(new GiftIconLoader(giftSpec, count));
            doubleHitFab.setUpDoubleHitCountTimes(new GiftCountTextSetter(giftSpec, count));
        }
        return j0.m.a;
    }

    public DoubleHitGiftBinder(ConversationPage host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object y(Object spec, Object count) {
        // count must be a Number, or the cast throws.
        return this.bindGift((GiftSpec) spec, ((Number) count).intValue());
    }
}
