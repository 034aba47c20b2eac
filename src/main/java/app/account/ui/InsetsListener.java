package app.account.ui;

import android.view.View;

import app.resources.InsetsPadding;

import d0.h.m.f0_2;

import j0.t.c.q;
import j0.t.d.l;

/**
 * The class has no fields, so the single shared INSTANCE serves every view it is attached to.
 */
public final class InsetsListener extends l implements q {
  public static final InsetsListener INSTANCE = new InsetsListener();

  // Keeps the original right and bottom padding and sets the left padding from the insets
  @Override
  public Object f(Object view, Object insets, Object padding) {
    View targetView = (View)view;
    f0_2 windowInsets = (f0_2)insets;
    InsetsPadding initialPadding = (InsetsPadding)padding;
    targetView.setPadding(
    		f.d.a.a.a.T(targetView, "v", windowInsets, "insets", initialPadding, "padding"),
        0, targetView.getPaddingRight(), targetView.getPaddingBottom());
    // The insets are returned exactly as received.
    return windowInsets;
  }

  public InsetsListener() {
    super(3);
  }
}
