/*
 * A FrameLayout that inflates layout_user_detail_property_view into itself when it is built. It
 * has only the context-and-attributes constructor, which is the one the layout inflater calls when
 * the view is declared in XML.
 */
package com.talnomex.android.features.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talnomex.android.R;

import shared.app.core.common.user.UserProperty;
import app.util.AppUtils;

public final class UserInfoPropertyView extends FrameLayout {

  public UserInfoPropertyView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    AppUtils.inflateAndAttach(inflater, R.layout.layout_user_detail_property_view, this);
  }

  public final void setup(UserProperty property) {
    throw null;
  }
}
