/*
 * Shows recommended users in a three-column grid and feeds it with location-based loads. onCreate
 * asks for a location and starts the first load, pull-to-refresh does the same through refresh,
 * and load-more goes through a parent MatchPage when there is one. onViewCreated combines the
 * recommend view model's users with a manual-unlock value from the activity-shared chat view model
 * into one Pair. It pushes both to the grid controller and toggles the empty view. Click callbacks
 * set on the controller in createController are cleared again in onDestroyView.
 */
package app.match;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.state.AccountState;
import app.home.ChatViewModel;
import app.home.PlaygroundUtils;
import app.router.Router2;
import app.resources.list.BaseFragment;
import app.util.AppUtils;
import com.airbnb.epoxy.EpoxyController;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.talnomex.android.features.match.MatchRecommendFemaleController;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.List;

import pub.fury.lib.meta.Failure;

public final class MatchRecommendFragment extends BaseFragment {
    /**
     * Maps view ids to views found under the fragment's root. It is created on the first lookup
     * and cleared when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    /**
     * Built on first access. The store comes from this fragment itself through FragmentProvider,
     * so the list view model lives as long as the fragment; a null factory producer means the
     * default factory is used.
     */
    public final Lazy controllerViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecommendViewModel.class), new ViewModelStoreProvider(1, new FragmentProvider(this)), null);
    /**
     * Uses the activity's store and default factory, so fragments of the same activity that ask
     * for ChatViewModel this way share one instance. First access needs the fragment to be
     * attached.
     */
    public final Lazy chatViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChatViewModel.class), new ViewModelStoreProvider(0, this), new FragmentActivityProvider(this));

    /**
     * Static accessor that the local handler classes below use to reach the view model.
     */
    public static final RecommendViewModel access$getViewModel$p(MatchRecommendFragment fragment) {
        return fragment.getViewModel();
    }

    public static final Router2 access$getRouter$p(MatchRecommendFragment fragment) {
        return fragment.getRouter();
    }

    /** The grid's list view model, as its row actions reach it. */
    public static RecommendViewModel controllerOf(Fragment fragment) {
        // The cast throws ClassCastException for any fragment that is not a
        // MatchRecommendFragment.
        return ((MatchRecommendFragment) fragment).getViewModel();
    }

    public final RecommendViewModel getViewModel() {
        return (RecommendViewModel) this.controllerViewModel$delegate.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null entry is looked up again, so an id missing from the layout is searched on every
        // call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            // Before the view is created, or after it is gone, there is no root, so the result is
            // null and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three spans, orientation 1 (vertical), not reversed.
        return new GridLayoutManager(requireContext(), 3, 1, false);
    }

    @Override
    public EpoxyController createController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MatchRecommendFemaleController controller = new MatchRecommendFemaleController();
        controller.setOnSayHiClick(new OnSayHiClick(this, context));
        controller.setOnChatClick(new RecommendFemaleController(this, context));
        controller.setOnItemClick(new RecommendFemaleItemController(this, context));
        return controller;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // The callbacks hold this fragment and its context. Clearing them before the view goes
        // away keeps the controller from calling into a destroyed view.
        MatchRecommendFemaleController controller = (MatchRecommendFemaleController) getController();
        controller.setOnSayHiClick(null);
        controller.setOnChatClick(null);
        controller.setOnItemClick(null);
        super.onDestroyView();
        // Cleared after super, so a new view hierarchy never gets views cached from the old one.
        _$_clearFindViewByIdCache();
    }

    /**
     * Applies EmptyStateConfigurer to the refresh layout on every call, then shows the empty view
     * only when isEmpty is true.
     */
    public static final void updateEmptyState(MatchRecommendFragment fragment, boolean isEmpty) {
        fragment.configureRefreshLayout(EmptyStateConfigurer.INSTANCE);
        if (isEmpty) {
            fragment.showEmpty(true);
        } else {
            fragment.showEmpty(false);
        }
    }

    @Override
    public RefreshFooter createFooter() {
        return new ClassicsFooter(requireContext());
    }

    @Override
    public RefreshHeader createHeader() {
        return AppUtils.createClassicsHeader(requireContext());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        final class RefreshHandler extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                String lat = (String) o;
                String lng = (String) o1;
                Intrinsics.checkNotNullParameter(lat, "lat");
                Intrinsics.checkNotNullParameter(lng, "lng");
                // Pull-to-refresh calls refresh, while the first load in onCreate calls load.
                MatchRecommendFragment.access$getViewModel$p(MatchRecommendFragment.this).refresh(lat, lng);
                return Unit.INSTANCE;
            }

            public RefreshHandler() {
                super(2);
            }
        }
        PlaygroundUtils.INSTANCE.requestLocation(new RefreshHandler());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Fragment parentFragment = getParentFragment();
        // Load-more works only when the parent is a MatchPage; with any other parent, or none,
        // this method does nothing.
        if (!(parentFragment instanceof MatchPage)) {
            parentFragment = null;
        }
        MatchPage matchPage = (MatchPage) parentFragment;
        if (matchPage != null) {
            final class LoadMoreHandler extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    PlaygroundUtils.INSTANCE.requestLocation(new LoadMoreLocationHandler(MatchRecommendFragment.this));
                    return Unit.INSTANCE;
                }

                public LoadMoreHandler() {
                    super(0);
                }
            }
            // The parent's location request runs LoadMoreHandler. That handler asks
            // PlaygroundUtils for a location again and passes it to LoadMoreLocationHandler.
            matchPage.requestLocation(new LoadMoreHandler());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // PairCombiner makes the combined LiveData emit a Pair of the users list and the
        // manual-unlock value. Observing with the view lifecycle owner stops delivery after
        // onDestroyView.
        AppUtils.combineLiveData(getViewModel().getUsers(), ((ChatViewModel) this.chatViewModel$delegate.getValue()).getManualUnlockUsers(), PairCombiner.INSTANCE).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Pair pair = (Pair) o;
                ((MatchRecommendFemaleController) MatchRecommendFragment.this.getController()).setData((List) pair.getFirst(), (Long) pair.getSecond(), AccountState.current());
                MatchRecommendFragment fragment = MatchRecommendFragment.this;
                List users = (List) pair.getFirst();
                // A null users list counts as empty.
                MatchRecommendFragment.updateEmptyState(fragment, users != null ? users.isEmpty() : true);
            }
        });
        getViewModel().getError().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Any non-null failure hides the empty view; a null error value changes nothing.
                if ((Failure) o != null) {
                    MatchRecommendFragment.updateEmptyState(MatchRecommendFragment.this, false);
                }
            }
        });
        // Enables load-more and auto load-more once the view exists.
        configureRefreshLayout(RefreshLayoutConfigurer.INSTANCE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final class LocationHandler extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                String lat = (String) o;
                String lng = (String) o1;
                Intrinsics.checkNotNullParameter(lat, "lat");
                Intrinsics.checkNotNullParameter(lng, "lng");
                // The first load starts in onCreate, before any view exists, so the request may
                // complete before onViewCreated starts observing.
                MatchRecommendFragment.access$getViewModel$p(MatchRecommendFragment.this).load(lat, lng);
                return Unit.INSTANCE;
            }

            public LocationHandler() {
                super(2);
            }
        }
        PlaygroundUtils.INSTANCE.requestLocation(new LocationHandler());
    }

    @Override
    public void onDetach() {
        // SessionManager is released before super.onDetach, on every detach of this fragment.
        SessionManager.INSTANCE.release();
        super.onDetach();
    }
}
