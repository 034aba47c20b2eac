package app.home2;

import android.view.View;
import android.view.WindowInsets;

import d0.h.m.f0_2;

import framework.core.ui.insets.InitialPadding;

import j0.t.c.q;
import j0.t.d.k;
import j0.t.d.l;

/**
 * Applies the top inset as padding. Left, right and bottom keep the view's current padding.
 */
public final class InsetsPaddingListener extends l implements q {
    public final String $mode;

    public InsetsPaddingListener(String str) {
        super(3);
        this.$mode = str;
    }

    @Override
    public Object f(Object view, Object insets, Object padding) {
        int top;
        View view2 = (View) view;
        f0_2 insetsCompat = (f0_2) insets;
        InitialPadding initialPadding = (InitialPadding) padding;
        k.e(view2, "v");
        k.e(insetsCompat, "insets");
        k.e(initialPadding, "padding");
        WindowInsets windowInsets = insetsCompat.j();
        k.c(windowInsets);
        k.d(windowInsets, "insets.toWindowInsets()!!");
        // In "destiny" mode the top padding is forced to 0 instead of taking the system inset.
        if (k.a(this.$mode, "destiny")) {
            top = 0;
        } else {
            top = windowInsets.getSystemWindowInsetTop();
        }
        // Top is replaced, not added to, so repeated inset passes do not stack. The insets are
        // returned as received.
        view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), view2.getPaddingBottom());
        return insetsCompat;
    }
}
