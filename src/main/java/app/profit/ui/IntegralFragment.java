/*
 * Shows the exchange-details list through an Epoxy controller with pull-to-refresh and load-more.
 * Its ViewModel lives in the fragment's own ViewModelStore, reached through FragmentProvider and
 * ViewModelStoreProvider. onViewCreated wires the toolbar back button, enables load-more, observes
 * details and failure, and then calls refresh. Every details emission and every non-null failure
 * goes through updateEmptyState, which first stops the refresh and load-more indicators and then
 * shows or hides the empty view. Found views are cached until the view is destroyed.
 */
package app.profit.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.AppResourceIds;
import app.resources.list.BaseFragment;
import app.ui.UiDelegate;
import app.util.AppUtils;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.talnomex.android.features.me.profit.IntegralController;
import com.talnomex.android.features.me.profit.IntegralExchangeDetail;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import pub.fury.lib.meta.Failure;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class IntegralFragment extends BaseFragment {
  /**
   * Maps Integer ids to found views. It is created on the first lookup and emptied in
   * onDestroyView, so views of a destroyed hierarchy are not returned.
   */
  public HashMap viewCache;
  public final int layoutId;
  public final Lazy viewModelDelegate;

  public IntegralFragment() {
    layoutId = 2131558555;
    FragmentProvider ownerProducer = new FragmentProvider(this);
    // The lazy resolves IntegralExchangeViewModel on its first getValue, using the store from
    // ViewModelStoreProvider; the null argument leaves the default factory in place.
    viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(IntegralExchangeViewModel.class),
        new ViewModelStoreProvider(ownerProducer), null);
  }

  /**
   * Static bridge that returns the given fragment's UiDelegate to callers outside the class.
   */
  public static final UiDelegate access$getUiDelegate(IntegralFragment fragment) {
    return fragment.getUiDelegate();
  }

  public static final void updateEmptyState(IntegralFragment fragment, boolean isEmpty) {
    // The indicators are stopped before the empty view is toggled, so a pull or load-more gesture
    // ends on every result, including an empty list or a failure.
    fragment.configureRefreshLayout(IntegralRefreshCompleter.INSTANCE);

    if(isEmpty){
      fragment.showEmptyView();
    }else{
      fragment.hideEmptyView();
    }

  }

  public final IntegralExchangeViewModel getViewModel() {
    // The first call creates or fetches the ViewModel from the fragment's store, so it needs the
    // fragment to be attached.
    return (IntegralExchangeViewModel)this.viewModelDelegate.getValue();
  }

  @Override public int getLayoutId() {
    return layoutId;
  }

  // Cached view lookup, cleared in clearViewCache()
  @Override
  public View getViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    // Keys are boxed Integers. A null lookup result is stored but reads back as null, so an absent
    // id is searched again on every call.
    View view = (View) viewCache.get(id);
    if (view == null) {
      View root = getView();
      // Before the view exists or after it is gone there is nothing to search, so null is returned
      // and nothing is cached.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * Detaches the key-word click handler, which references this fragment, before the base class
   * tears the view down. It then empties the view cache so that later lookups search the new view.
   */
  @Override
  public void onDestroyView() {
    ((IntegralController) getController()).setOnKeyWordsClick(null);
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public RefreshFooter createRefreshFooter() {
    return new ClassicsFooter(getContext());
  }

  @Override
  public RefreshHeader createRefreshHeader() {
    return AppUtils.createRefreshHeader(getContext());
  }

  @Override
  public void hideEmptyView() {
    // getViewById returns null when no view exists, so the null check makes this a no-op at that
    // time.
    LinearLayout layout = (LinearLayout) getViewById(AppResourceIds.emptyView);
    if (layout != null) {
      ViewKt.setVisible(layout, false);
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    IntegralExchangeViewModel viewModel = getViewModel();
    // Load-more starts the same loader flagged false where refresh passes true, and it leaves page
    // as it is instead of resetting it to 0.
    AppUtils.startAsync(ViewModelKt.getViewModelScope(viewModel), null, null, new IntegralDetailsLoader(viewModel, false, null), 3, null);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    getViewModel().refresh();
  }

  @Override
  public void showEmptyView() {
    LinearLayout layout = (LinearLayout) getViewById(AppResourceIds.emptyView);
    if (layout != null) {
      ViewKt.setVisible(layout, true);
    }
  }

  @Override
  public EpoxyController createController(Context context) {
    IntegralController controller = new IntegralController();
    // Each new controller gets a handler bound to this fragment; onDestroyView clears it again.
    controller.setOnKeyWordsClick(new KeyWordsClickHandler(this));
    return controller;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ((MaterialToolbar) this.getViewById(AppResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        IntegralFragment.this.navigateBack();
      }
    });
    // Load-more and auto load-more are switched on before any data arrives.
    configureRefreshLayout(IntegralRefreshConfigurator.INSTANCE);

    // Both observers are tied to the view lifecycle, so they stop at onDestroyView and a recreated
    // view receives the last stored value again. A null or empty list, such as an empty first
    // page, shows the empty view.
    this.getViewModel().details.observe(this.getViewLifecycleOwner(), new Observer<List<IntegralExchangeDetail>>() {
      @Override
      public void onChanged(List<IntegralExchangeDetail> t) {
        updateEmptyState(IntegralFragment.this, t == null || t.isEmpty());
        ((IntegralController)getController()).setData(t);
      }
    });

    this.getViewModel().failure.observe(this.getViewLifecycleOwner(), new Observer<Failure>() {
      @Override
      public void onChanged(Failure t) {
        // A null failure is ignored. Any other failure stops the indicators and hides the empty
        // view without touching the controller's data.
        if (t != null) {
          updateEmptyState(IntegralFragment.this, false);
        }
      }
    });
    // Refresh runs on every view creation, so coming back to this screen reloads from page 0.
    this.getViewModel().refresh();
  }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // This list is given no item decoration.
        return (RecyclerView.ItemDecoration)null;
    }

}
