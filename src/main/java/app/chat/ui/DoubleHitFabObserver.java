/*
 * Applied to a Boolean, fades the page's double-hit button in when the value is true and fades it
 * out when the value is false.
 */
package app.chat.ui;

import com.talnomex.android.widget.DoubleHitView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DoubleHitFabObserver extends Lambda implements Function1 {
    public final Chat2SessionPage page;

    public DoubleHitFabObserver(Chat2SessionPage page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxing throws NullPointerException for null, so callers must pass a non-null Boolean.
        if (((Boolean) obj).booleanValue()) {
            DoubleHitView doubleHitView = (DoubleHitView) this.page.findCachedView(AppResourceIds.doubleHitFab);
            if (doubleHitView != null) {
                // The view is looked up on every call, so a missing cached view skips the
                // animation in either branch.
                ChatUtilsKt.fadeInViewDefaults(doubleHitView, 0L, 1);
            }
        } else {
            DoubleHitView doubleHitView2 = (DoubleHitView) this.page.findCachedView(AppResourceIds.doubleHitFab);
            if (doubleHitView2 != null) {
                ChatUtilsKt.fadeOutViewDefaults(doubleHitView2, 0L, 1);
            }
        }
        return Unit.INSTANCE;
    }
}
