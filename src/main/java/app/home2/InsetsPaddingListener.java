/*
 * Sets the view's top padding to the system window top inset, except in "destiny" mode, where the
 * top padding becomes 0. Left, right and bottom padding come from the view's current padding, not
 * from InitialPadding.
 */
package app.home2;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import framework.core.ui.insets.InitialPadding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InsetsPaddingListener extends Lambda implements Function3 {
    public final String $mode;

    public InsetsPaddingListener(String str) {
        super(3);
        this.$mode = str;
    }

    @Override
    public Object invoke(Object view, Object insets, Object padding) {
        int top;
        View view2 = (View) view;
        WindowInsetsCompat insetsCompat = (WindowInsetsCompat) insets;
        InitialPadding initialPadding = (InitialPadding) padding;
        Intrinsics.checkNotNullParameter(view2, "v");
        Intrinsics.checkNotNullParameter(insetsCompat, "insets");
        Intrinsics.checkNotNullParameter(initialPadding, "padding");
        WindowInsets windowInsets = insetsCompat.toWindowInsets();
        // toWindowInsets() can return null; this throws then, rather than failing later on the
        // inset read.
        Intrinsics.checkNotNull(windowInsets);
        Intrinsics.checkNotNullExpressionValue(windowInsets, "insets.toWindowInsets()!!");
        if (Intrinsics.areEqual(this.$mode, "destiny")) {
            top = 0;
        } else {
            top = windowInsets.getSystemWindowInsetTop();
        }
        // For example, a 72 px top inset in any other mode gives a top padding of 72. The insets
        // object is returned as received.
        view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), view2.getPaddingBottom());
        return insetsCompat;
    }
}
