/*
 * Shows the withdrawal-records list through a WithdrawRecordController with pull-to-refresh and a
 * load-more footer. The WithdrawRecordViewModel sits in this fragment's own store via
 * WithdrawFragmentProvider and WithdrawViewModelStoreProvider. onViewCreated wires the back
 * button, starts a refresh, and observes records and failure. Each records emission and each
 * non-null failure passes through updateEmptyState, which stops the refresh and load-more
 * indicators before showing or hiding the empty view. Found views are cached until the view is
 * destroyed.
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

import app.AppResourceIds;
import app.resources.list.BaseFragment;
import app.util.AppUtils;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.talnomex.android.features.me.profit.WithdrawRecord;
import com.talnomex.android.features.me.profit.WithdrawRecordController;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import pub.fury.lib.meta.Failure;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class WithdrawRecordFragment extends BaseFragment {
  /**
   * Integer id to view map. It is created on the first lookup and emptied in onDestroyView, so
   * views from a destroyed hierarchy are not returned.
   */
  public HashMap viewCache;
  public final int layoutId;
  public final Lazy viewModelDelegate;

  public WithdrawRecordFragment() {
    layoutId = 2131558618;
    WithdrawFragmentProvider ownerProducer = new WithdrawFragmentProvider(this);
    // The lazy resolves the ViewModel from this fragment's own store on the first getValue; the
    // null argument keeps the default factory.
    viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WithdrawRecordViewModel.class),
        new WithdrawViewModelStoreProvider(ownerProducer), null);
  }

  public static final void updateEmptyState(WithdrawRecordFragment fragment, boolean isEmpty) {
    // The indicators stop before the empty view is toggled, so any pull or load-more in progress
    // ends on each result, whether empty or not.
    fragment.configureRefreshLayout(WithdrawRefreshCompleter.INSTANCE);

    if(isEmpty){
      fragment.showEmptyView();
    }else{
      fragment.hideEmptyView();
    }
  }

  public final WithdrawRecordViewModel getViewModel() {
    // The first access creates or reuses the ViewModel from the fragment's store and needs the
    // fragment to be attached.
    return (WithdrawRecordViewModel)this.viewModelDelegate.getValue();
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
    // A stored null reads back as null, so an id that is absent from the layout is searched again
    // on every call.
    View view = (View) viewCache.get(id);
    if (view == null) {
      View root = getView();
      // With no view yet, or none left, the method returns null and caches nothing.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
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
    // getViewById yields null when no view exists, so the method then does nothing.
    LinearLayout layout = (LinearLayout) getViewById(AppResourceIds.emptyView);
    if (layout != null) {
      ViewKt.setVisible(layout, false);
    }
  }

  @Override
  public void showEmptyView() {
    LinearLayout layout = (LinearLayout) getViewById(AppResourceIds.emptyView);
    if (layout != null) {
      ViewKt.setVisible(layout, true);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The cache is emptied after the base teardown, so the next view's lookups search fresh.
    clearViewCache();
  }

  @Override
  public EpoxyController createController(Context context) {
    // The controller gets no click callbacks, so onDestroyView has nothing to detach from it.
    return new WithdrawRecordController();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((MaterialToolbar)this.getViewById(AppResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        WithdrawRecordFragment.this.navigateBack();
      }
    });
    // Refresh starts before the observers are added. This is fine because the load is asynchronous
    // and LiveData hands its latest value to an observer once that observer is active, so the
    // first result is not missed.
    getViewModel().refresh();
    // Tied to the view lifecycle, so a recreated view gets the last stored list again. A null or
    // empty list shows the empty view.
    getViewModel().records.observe(getViewLifecycleOwner(), new Observer<List<WithdrawRecord>>() {
      @Override
      public void onChanged(List<WithdrawRecord> t) {
        updateEmptyState(WithdrawRecordFragment.this, t == null || t.isEmpty());
        ((WithdrawRecordController)getController()).setData(t);
      }
    });
    getViewModel().failure.observe(getViewLifecycleOwner(), new Observer<Failure>() {
      @Override
      public void onChanged(Failure t) {
        // A null failure is ignored. Any other failure stops the indicators and hides the empty
        // view, leaving the controller's data as it was.
        if (t != null) {
          updateEmptyState(WithdrawRecordFragment.this, false);
        }
      }
    });

  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Pull-to-refresh rewinds to page 0 through the ViewModel.
    getViewModel().refresh();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    WithdrawRecordViewModel viewModel = getViewModel();
    // Load-more passes false where refresh passes true, and it keeps the current page rather than
    // resetting it.
    AppUtils.startAsync(ViewModelKt.getViewModelScope(viewModel), null, null, new WithdrawRecordsLoader(viewModel, false, null), 3, null);
  }
}
