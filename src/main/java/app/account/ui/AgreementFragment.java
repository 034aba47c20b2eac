/*
 * Login page subclass that fills the agreement tip at the bottom of its layout with tappable terms
 * text and memoizes view lookups by id. The lookup map is created on first use and emptied in
 * onDestroyView, so a recreated view never receives views from the old hierarchy.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.AppResourceIds;
import app.login.MobileLoginPage;

import app.util.AppUtils;

import java.util.HashMap;

public final class AgreementFragment extends MobileLoginPage {
  @Override
  public void setupAgreementText() {
    Context context = this.getContext();
    // A detached fragment has no context, so the tip is left untouched rather than built.
    if (context == null) {
      return;
    }
    else {
      TextView tipView = (TextView) this.findCachedView(AppResourceIds.agreementBottomTip);
      CharSequence span = AppUtils.buildTermsSpan(context, this.getRouter(), this.getString(2131886578), Color.parseColor("#FF8098"));
      tipView.setText(span);
      tipView.setLinksClickable(true);
      // Without a LinkMovementMethod the clickable spans from buildTermsSpan would not react to
      // taps.
      tipView.setMovementMethod(new LinkMovementMethod());
    }
  }

  @Override
  public int getLayoutId() {
    return this.layoutId3;
  }

  @Override
  public View findCachedView(int id) {
    if (this.viewCache8 == null) {
      this.viewCache8 = new HashMap<>();
    }
    View ret = (View) viewCache8.get(id);
    if (ret == null) {
      View view = this.getView();
      // With no root view yet, the miss is not cached, so a later call retries the lookup.
      if (view == null) {
        return null;
      }
      else {
        ret = view.findViewById(id);
        viewCache8.put(id, ret);
        return ret;
      }
    }
    return ret;
  }

  @Override
  public void clearViewCache() {
    HashMap map = this.viewCache8;
    if (map != null) {
    	this.viewCache8.clear();
      return;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
  public AgreementFragment() {
    super();
    this.layoutId3 = 2131558952;
  }
  public final int layoutId3;
  public HashMap viewCache8;
  
}
