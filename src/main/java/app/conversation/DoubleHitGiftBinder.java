/*
 * Binds a gift to the page's double-hit button: the button gets one callback that loads the gift's
 * icon and another that writes the count text. Nothing happens when the page has no doubleHitFab
 * view.
 */
package app.conversation;

import com.talnomex.android.R;
import com.talnomex.android.widget.DoubleHitView;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.conf.GiftSpec;

public final class DoubleHitGiftBinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final ConversationPage host;

    kotlin.Unit bindGift(GiftSpec giftSpec, int count) {
        Intrinsics.checkNotNullParameter(giftSpec, "giftSpec");
        DoubleHitView doubleHitFab = (DoubleHitView) host.findCachedView(R.id.doubleHitFab);
        if (doubleHitFab != null) {
            doubleHitFab.setUpTopIcon(new GiftIconLoader(giftSpec, count));
            doubleHitFab.setUpDoubleHitCountTimes(new GiftCountTextSetter(giftSpec, count));
        }
        return kotlin.Unit.INSTANCE;
    }

    public DoubleHitGiftBinder(ConversationPage host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object spec, Object count) {
        // The count may arrive as any Number and is narrowed with intValue, so a Long of 5 becomes
        // the int 5.
        return this.bindGift((GiftSpec) spec, ((Number) count).intValue());
    }
}
