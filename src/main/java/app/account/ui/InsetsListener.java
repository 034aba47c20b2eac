/*
 * Shared insets callback that pads a view on the left by the system window inset and clears its
 * top padding.
 */
package app.account.ui;

import android.view.View;

import core.ui.ext.InitialPadding;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InsetsListener extends Lambda implements Function3 {
  public static final InsetsListener INSTANCE = new InsetsListener();

  // Keeps the original right and bottom padding and sets the left padding from the insets
  @Override
  public Object invoke(Object view, Object insets, Object padding) {
    View targetView = (View)view;
    WindowInsetsCompat windowInsets = (WindowInsetsCompat)insets;
    InitialPadding initialPadding = (InitialPadding)padding;
    Intrinsics.checkNotNullParameter(targetView, "v");
    Intrinsics.checkNotNullParameter(windowInsets, "insets");
    Intrinsics.checkNotNullParameter(initialPadding, "padding");
    // Top padding becomes 0 while right and bottom are read back from the view itself; the left
    // value replaces the old one instead of adding to it, so repeated inset passes do not grow it.
    targetView.setPadding(
    		windowInsets.getSystemWindowInsetLeft(),
        0, targetView.getPaddingRight(), targetView.getPaddingBottom());
    return windowInsets;
  }

  public InsetsListener() {
    super(3);
  }
}
