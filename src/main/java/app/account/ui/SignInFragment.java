/*
 * Register page subclass with a dark theme that builds the agreement tip, pads its root from the
 * window insets, marks the chosen sex on two toggle views and turns the parent's top-model binding
 * and random people count job into no-ops. Every view access goes through findCachedView, which
 * memoizes lookups by id until onDestroyView clears the cache.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.login.RegisterPage;

import app.chat.session.MatchExtKt;
import app.base.page.AppTheme;

import app.util.AppUtils;

import java.util.HashMap;

public final class SignInFragment extends RegisterPage {
  @Override
  public void setupAgreementTip(View view) {
    
    TextView tipView = (TextView) this.findCachedView(AppResourceIds.agreementBottomTip);
    
    Context context = view.getContext();
    
    CharSequence span = AppUtils.buildTermsSpan(context, this.getRouter(), this.getString(2131886578), Color.parseColor("#FF8098"));
    tipView.setText(span);
    tipView.setLinksClickable(true);
    tipView.setMovementMethod(new LinkMovementMethod());
  }

  @Override
  public int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public View findCachedView(int id) {
    if (viewCache9 == null) {
      viewCache9 = new HashMap<>();
    }
    View ret = (View) viewCache9.get(id);
    if (ret == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }
      else {
        ret = rootView.findViewById(id);
        viewCache9.put(id, ret);
        return ret;
      }
    }
    return ret;
  }

  @Override
  public void setupWindowInsets() {
    // The root is cast to FrameLayout, so registerRoot in the layout must be one; the shared
    // InsetsListener instance handles every call.
    MatchExtKt.applyWindowInsetsListener((FrameLayout) this.findCachedView(AppResourceIds.registerRoot), InsetsListener.INSTANCE);
  }

  @Override
  public void updateSexSelection(int sex) {
    TextView sexView = (TextView) this.findCachedView(AppResourceIds.signInMale);
    // Value 1 selects male, 2 selects female and any other value deselects both; for sex 2 the
    // male view gets false and the female view true.
    sexView.setSelected(sex == 1);
    sexView = (TextView) this.findCachedView(AppResourceIds.signInFemale);
    sexView.setSelected(sex == 2);
  }

  @Override
  public void bindTopModels() { }

  @Override
  public void startRandomPeopleCountJob() { }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache9;
    if (cache != null) {
    	this.viewCache9.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  @Override
  public AppTheme getTheme() {
    return AppTheme.Dark;
  }

  public SignInFragment() {
    super();
    this.layoutId = 2131558951;
  }

  public final int layoutId;
  public HashMap viewCache9;
}
