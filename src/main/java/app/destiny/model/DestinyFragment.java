/*
 * Shows recommended users as cards in a two-column grid with a material pull-to-refresh header,
 * filling the hooks of MatchRecommendPage. createController wires DestinyController's four card
 * callbacks through ClickHandler to the static helpers here. Those helpers forward to the base
 * page's user-detail, chat and say-hi actions, or launch the gift coroutine. The view model is
 * created lazily in the fragment's own ViewModelStore and exposed through getMatchViewModel. On
 * pause, SessionManager is cleared before the base class pauses.
 */
package app.destiny.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.android.common.home.sayhi.SayHiSource;
import app.match.MatchRecommendPage;
import app.match.RecommendViewModel;
import app.match.SessionManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import app.util.AppUtils;
import com.talnomex.android.features.match.MatchController;
import com.talnomex.android.surface.home.destiny.DestinyController;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

import app.router.Router2;

import pub.fury.im.features.user.UserInfo;

public final class DestinyFragment extends MatchRecommendPage {
    public HashMap _$_findViewCache;
    /**
     * Resolved on the first getValue as a DestinyApiCaller; getMatchViewModel casts it to
     * RecommendViewModel, so that cast must hold.
     */
    public final Lazy viewModel$delegate;

    public DestinyFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // FragmentProvider returns this fragment and StoreProvider reads its store; a null factory
        // makes androidx use the fragment's default factory.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DestinyApiCaller.class), new StoreProvider(fragmentProvider), null);
    }

    public static final void onItemClick(DestinyFragment fragment, UserInfo userInfo) {
        fragment.checkUserDetail(userInfo);
    }

    public static final void onChatClick(DestinyFragment fragment, UserInfo userInfo) {
        fragment.openChat(userInfo);
    }

    public static final void onGiftClick(DestinyFragment fragment, UserInfo userInfo) {
        // Hands GiftFabCoroutine, carrying this fragment and the tapped user, to the launchOn
        // helper with the fragment as its receiver.
        AppUtils.launchOn$default(fragment, null, null, 0L, new GiftFabCoroutine(fragment, userInfo, null), 7, null);
    }

    public static final void onSayHiClick(DestinyFragment destinyFragment, UserInfo userInfo, SayHiSource location) {
        destinyFragment.sayHiWithLocation(userInfo, location);
    }

    public static final Router2 getEpoxyController(DestinyFragment fragment) {
        return fragment.getRouter();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache map is made on first lookup and kept until onDestroyView clears it.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // If getView() is null, nothing is looked up or cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null from findViewById is stored too, but get then returns null again, so a
            // missing id is looked up anew on every call.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public MatchController createController(Context context) {
        DestinyController controller = new DestinyController();
        controller.setOnItemClick(new ClickHandler(0, this));
        controller.setOnSayHiClick(new ClickHandler(1, this));
        controller.setOnChatClick(new ClickHandler(2, this));
        controller.setOnGiftClick(new ClickHandler(3, this));
        return controller;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans in vertical orientation (1), not reversed, giving two cards per row.
        return new GridLayoutManager(getContext(), 2, 1, false);
    }

    @Override
    public RefreshHeader createRefreshHeader() {
        return new MaterialHeader(getContext());
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // No decoration is added; spacing between cards comes from the item spacing that
        // PaddingConfigurator sets.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base class tears down the view, so later lookups cannot return views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Runs before super.onPause each time the fragment pauses, so session state does not carry
        // over past a pause.
        sessionManager.clear();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Applied after super.onViewCreated, so the base page's own setup runs first and these
        // settings land on top of it.
        configureRecyclerView((kotlin.jvm.functions.Function1) PaddingConfigurator.INSTANCE);
        configureRefreshLayout(BackgroundConfigurator.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return 2131558938;
    }

    @Override
    public RecommendViewModel getMatchViewModel() {
        return (RecommendViewModel) this.viewModel$delegate.getValue();
    }
}
