/*
 * Applied to an image view, loads the gift spec's image into it, taking the image loader from that
 * same view.
 */
package app.chat.ui;

import android.widget.ImageView;

import pub.fury.platform.conf.GiftSpec;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftImageBinder extends Lambda implements Function1 {
    /**
     * Spec whose getImage value is used as the load source.
     */
    public final GiftSpec spec;

    public GiftImageBinder(GiftSpec spec, int count) {
        super(1);
        this.spec = spec;
    }

    @Override
    public Object invoke(Object obj) {
        ImageView imageView = (ImageView) obj;
        // A null view fails this check before any load is started.
        Intrinsics.checkNotNullParameter(imageView, "it");
        AppUtils.findViewBinding(imageView).load(this.spec.getImage()).into(imageView);
        return Unit.INSTANCE;
    }
}
