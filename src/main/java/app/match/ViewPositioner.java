/*
 * Places a target view in a container relative to an anchor view each time the anchor's layout
 * changes. Horizontally, the target is centred on the anchor and moved back off the right screen
 * edge. Vertically, it sits at the anchor's height plus its parent's top, minus DimenUtils.dp(8).
 * The position is set through setX/setY and also through the top and left margins of new
 * FrameLayout params. The target is added to the container on the first call, and later calls only
 * replace its params.
 */
package app.match;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.common.AppContext;
import app.display.DimenUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPositioner implements View.OnLayoutChangeListener {
    /**
     * Width used for centring and edge clamping; it is given to the constructor, not measured from
     * the target view.
     */
    public final int width;
    public final View targetView;
    public final ViewGroup container;

    public ViewPositioner(int i, View view, ViewGroup viewGroup) {
        this.width = i;
        this.targetView = view;
        this.container = viewGroup;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Anchor width, from its new left and right.
        int i9 = i3 - i;
        Intrinsics.checkNotNullExpressionValue(view, "v");
        ViewParent parent = view.getParent();
        int i10 = 0;
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            // With no ViewGroup parent, the parent offset stays 0.
            i10 = viewGroup.getTop();
        }
        // Uses the anchor's height (bottom - top), not its bottom position. For example, height
        // 100 and parent top 200 give 300 minus DimenUtils.dp(8).
        int top = i4 - i2 + i10 - DimenUtils.dp(8);
        int i11 = this.width;
        // Centres the target on the anchor: left 40, anchor width 200 and width 120 give 40 + 40 =
        // 80.
        int i12 = i + ((i9 - i11) / 2);
        // keep the view inside the right edge of the screen
        int i13 = (i12 + i11) - AppContext.screenWidth();
        // With screen width 180, 80 + 120 overshoots by 20, so x becomes 60.
        if (i13 > 0) {
            i12 -= i13;
        }
        View view2 = this.targetView;
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        view2.setX((float) i12);
        View view3 = this.targetView;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        view3.setY((float) top);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = i12;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        ViewGroup viewGroup2 = this.container;
        View view4 = this.targetView;
        Intrinsics.checkNotNullExpressionValue(view4, "view");
        // Adding only when the view is absent means a repeated layout change does not add it
        // twice; addView would throw for a child that already has a parent.
        if (viewGroup2.indexOfChild(view4) != -1) {
            View view5 = this.targetView;
            Intrinsics.checkNotNullExpressionValue(view5, "view");
            view5.setLayoutParams(layoutParams);
            return;
        }
        this.container.addView(this.targetView, layoutParams);
    }
}
