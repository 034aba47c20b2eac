/*
 * Dialog fragment that, once its view exists, attaches click listeners to its close icon, root
 * frame and container frame, each debounced for 500 ms. Views are found through a lazily created
 * id-to-view cache that is cleared in onDestroyView. getPresenter exposes the router to those
 * listener classes, whose coroutines use it to show a fragment or pop with a result.
 */
package app.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.AppResourceIds;
import app.router.Router2;
import core.ui.dialog.BaseDialogFragment;

import java.util.HashMap;

/**
 * 微信登录
 */
public final class WxLoginInterceptDialog extends BaseDialogFragment {
  public HashMap viewCache;
  public final int themeResId = 2131951658;
  public final int layoutResId = 2131558512;

  @Override
  public int getThemeResId() {
    return themeResId;
  }

  @Override
  public int getLayoutResId() {
    return layoutResId;
  }

  /**
   * Returns null while there is no root view; a miss stores null, and since that reads back as
   * null the next call searches the tree again.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }

      view = rootView.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Static accessor used by the listener classes to reach getRouter.
   */
  public static final Router2 getPresenter(WxLoginInterceptDialog dialog) {
    return dialog.getRouter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      // Touching outside the dialog window cancels it.
      dialog.setCanceledOnTouchOutside(true);
    }
    // Each lookup is null-checked, so a layout missing one of these ids leaves that view without a
    // listener.
    View closeView = (ImageView) this.findCachedView(AppResourceIds.close);
    if (closeView != null) {
      closeView.setOnClickListener(new WxCloseClickListener(closeView, true, closeView, 500L, this));
    }
    View rootView = (FrameLayout) this.findCachedView(AppResourceIds.wxLoginRootView);
    if (rootView != null) {
      rootView.setOnClickListener(new RootClickListener(rootView, true, rootView, 500L, this));
    }
    View containerView = (FrameLayout) this.findCachedView(AppResourceIds.wxLoginContainer);
    if (containerView != null) {
      containerView.setOnClickListener(new ContainerClickListener(containerView, true, containerView, 500L, this));
    }
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after teardown drops references to the old views, so a later findCachedView
    // searches the new tree.
    this.clearViewCache();
  }
}
