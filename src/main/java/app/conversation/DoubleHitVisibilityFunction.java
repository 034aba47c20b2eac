/*
 * Fades the page's doubleHitFab in or out according to the Boolean it is invoked with, and does
 * nothing when that view is missing.
 */
package app.conversation;

import com.talnomex.android.R;
import com.talnomex.android.widget.DoubleHitView;

import app.chat.session.ChatUtilsKt;

public final class DoubleHitVisibilityFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConversationPage host;

    /**
     * Returns Unit so the Function1 contract has a value to hand back.
     */
    public final kotlin.Unit setVisible(boolean visible) {
        DoubleHitView doubleHitFab2;
        if (visible) {
            doubleHitFab2 = (DoubleHitView) host.findCachedView(R.id.doubleHitFab);
            if (doubleHitFab2 != null) {
                ChatUtilsKt.fadeInViewDefaults(doubleHitFab2, 0L, 1);
            }
        } else {
            doubleHitFab2 = (DoubleHitView) host.findCachedView(R.id.doubleHitFab);
            if (doubleHitFab2 != null) {
                ChatUtilsKt.fadeOutViewDefaults(doubleHitFab2, 0L, 1);
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    public DoubleHitVisibilityFunction(ConversationPage host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        // A null argument fails when unboxed to boolean, so callers must pass true or false.
        return this.setVisible((Boolean) value);
    }
}
