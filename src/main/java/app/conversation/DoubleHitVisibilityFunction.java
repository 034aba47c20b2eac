package app.conversation;

import com.talnomex.android.R;
import com.talnomex.android.widget.DoubleHitView;

import app.chat.session.ChatUtilsKt;

/**
 * Fades the double-hit button in for true and out for false. Nothing happens if the view is
 * missing.
 */
public final class DoubleHitVisibilityFunction extends j0.t.d.l implements j0.t.c.l {
    public final ConversationPage host;

    public final j0.m setVisible(boolean visible) {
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

        return j0.m.a;
    }

    public DoubleHitVisibilityFunction(ConversationPage host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object i(Object value) {
        // A null value throws NullPointerException when it is unboxed to boolean.
        return this.setVisible((Boolean) value);
    }
}
