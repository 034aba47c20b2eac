/*
 * VIP charge dialog subclass that leaves setupViews and the status bar icon hook empty, builds its
 * plan list adapter from a 110 dp size and a layout resource, and memoizes view lookups by id
 * until onDestroyView clears them.
 */
package app.vip.ui;

import android.view.View;
import android.view.Window;

import app.payment.vip.ChargeVipDialog;
import app.payment.vip.VipSpec;
import app.payment.vip.VipSpecAdapter;

import java.util.HashMap;
import java.util.List;
import com.blankj.utilcode.util.ConvertUtils;

public final class VipFragment extends ChargeVipDialog {
  @Override
  public void clearLightStatusBarIcons(Window window) { }

  // Looks up views by id once and keeps them until the view is destroyed
  @Override
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View ret = (View) viewCache.get(id);
    if (ret == null) {
      View view = this.getView();
      if (view == null) {
        return null;
      }
      else {
        ret = view.findViewById(id);
        // A null result is stored too, but since get then returns null the lookup simply runs
        // again next time.
        viewCache.put(id, ret);
        return ret;
      }
    }
    return ret;
  }

  @Override
  public int getLayoutId() {
    return this.layoutId;
  }

  @Override
  public void setupViews() {
  }

  @Override
  public VipSpecAdapter createVipAdapter(List<VipSpec> vipSpecs) {
    return
    		new VipSpecAdapter(
    				vipSpecs,
		    ConvertUtils.dp2px(110),
		    2131558741);
  }

  @Override
  public void clearViewCache() {
    HashMap map = this.viewCache;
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

  public VipFragment() {
    super();
    this.layoutId = 2131558888;
  }
  
  

  public final int layoutId;
  public HashMap viewCache;
}
