/*
 * Dialog subclass that supplies a fixed layout resource and memoizes view lookups by id in a map
 * created on first use; onDestroyView empties the map so views from a destroyed hierarchy are not
 * handed out again.
 */
package app.account.ui;

import android.view.View;

import app.login.SelectWomanSexDialog;

import java.util.HashMap;

public final class LoginFragment extends SelectWomanSexDialog {
  @Override
  public View findCachedView(int id) {
    if (this.viewCache7 == null) {
      this.viewCache7 = new HashMap<>();
    }
    View ret = (View) viewCache7.get(id);
    if (ret == null) {
      View view = this.getView();
      // No root view means nothing is cached, so the lookup is retried later.
      if (view == null) {
        return null;
      }
      else {
        ret = view.findViewById(id);
        viewCache7.put(id, ret);
        return ret;
      }
    }
    return ret;
  }

  @Override
  public int getLayoutId() {
    return 2131558887;
  }

  @Override
  public void clearViewCache() {
    HashMap map = this.viewCache7;
    if (map != null) {
      map.clear();
      return;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public HashMap viewCache7;
}
