/*
 * Loads a gift's icon into the ImageView it is invoked with, through the request builder
 * AppUtils.findViewBinding returns for that view; only the gift spec is kept.
 */
package app.conversation;

import android.widget.ImageView;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.conf.GiftSpec;

public final class GiftIconLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final GiftSpec spec;

    kotlin.Unit load(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "it");
        AppUtils.findViewBinding(view).load(this.spec.getIcon()).into(view);
        return kotlin.Unit.INSTANCE;
    }

    public GiftIconLoader(GiftSpec giftSpec, int count) {
        super(1);
        this.spec = giftSpec;
    }

    @Override
    public Object invoke(Object value) {
        // Any argument that is not an ImageView throws ClassCastException here.
        return this.load((ImageView) value);
    }
}
