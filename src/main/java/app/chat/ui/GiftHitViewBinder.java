/*
 * Two-argument function that takes a GiftSpec and a count. It looks up the session page's cached
 * double-hit view and, if that view exists, installs a GiftImageBinder for the top icon and a
 * GiftCountTextSetter for the count text, both built from the same pair.
 */
package app.chat.ui;

import app.AppResourceIds;

import com.talnomex.android.widget.DoubleHitView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pub.fury.platform.conf.GiftSpec;

// Binds the gift icon and hit count to the session page's double-hit view
public final class GiftHitViewBinder extends Lambda implements Function2 {
    public final Chat2SessionPage $handler;

    public GiftHitViewBinder(Chat2SessionPage handler) {
        super(2);
        this.$handler = handler;
    }

    @Override
    public Object invoke(Object spec, Object count) {
        GiftSpec giftSpec = (GiftSpec) spec;
        // Number.intValue accepts any boxed numeric type; a null count throws before the view
        // lookup.
        int n = ((Number) count).intValue();
        DoubleHitView doubleHitView = (DoubleHitView) $handler.findCachedView(AppResourceIds.doubleHitFab);
        // When the view is not cached, nothing is bound and the call still returns Unit.
        if (doubleHitView != null) {
            doubleHitView.setUpTopIcon(new GiftImageBinder(giftSpec, n));
            doubleHitView.setUpDoubleHitCountTimes(new GiftCountTextSetter(giftSpec, n));
        }
        return Unit.INSTANCE;
    }
}
