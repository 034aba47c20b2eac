/*
 * Fragment for the discover screen, holding a two-tab pager, a floating ad button and a notice
 * button with an unread count. onViewCreated wires it all up: it observes the discover ad data
 * with AdLoadObserver, builds a DiscoverPagerAdapter and ties the pager to the tab strip with a
 * TabLayoutMediator, observes the activity-scoped MainViewModel heartbeat to show the unread
 * count, and sets the notice click handler. Views come from findCachedView, a per-fragment map
 * keyed by id. onDestroyView releases the adapter, mediator and animator before the map is
 * cleared.
 */
package app.discover.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talnomex.android.features.session.party.PartyListPage;

import java.util.HashMap;

import app.AppResourceIds;
import app.layout.BaseFragmentStateAdapter;
import app.layout.OdinLayoutConfig;
import core.main.MainViewModel;
import app.router.Router2;
import app.base.BaseFragment2;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import pb.Default;

public final class DiscoverPage extends BaseFragment2 {
    /**
     * Kept so that a later onViewCreated can detach the previous mediator and onDestroyView can
     * release it.
     */
    public TabLayoutMediator pagerMediator;
    /**
     * Animation on the ad button, written by AdLoadObserver; it is stopped and cleared when a new
     * ad arrives and in onDestroyView.
     */
    public YoYo.YoYoString noticeAnimator;

    /**
     * Resolves MainViewModel from the hosting activity's store and factory, so this page shares
     * the activity's instance.
     */
    public final Lazy viewModelLazy;
    public final int layoutResId;

    /**
     * Id-to-view cache filled by findCachedView. A cached null is looked up again on the next
     * call, because get returns null for it.
     */
    public HashMap _$_findViewCache;

    public DiscoverPage() {
        this.layoutResId = 2131558535;
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreProvider(this), new ActivityFactoryProvider(this));
    }

    /**
     * Returns the page's router, for NoticeClickListener's coroutine to navigate with.
     */
    public static final Router2 viewModelOf(DiscoverPage discoverPage) {
        return discoverPage.getRouter();
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    /**
     * Creates the map on first use. When the fragment has no view, as before the view exists or
     * after onDestroyView, it returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // These cached lookups must run before clearViewCache at the end, while getView() still
        // returns the old layout.
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.discoverContent);
        if (viewPager2 != null) {
            viewPager2.setAdapter(null);
        }
        TabLayoutMediator _mediator = this.pagerMediator;
        if (_mediator != null) {
            _mediator.detach();
        }
        this.pagerMediator = null;
        YoYo.YoYoString yoyostring = this.noticeAnimator;
        if (yoyostring != null) {
            yoyostring.stop();
        }
        this.noticeAnimator = null;
        super.onDestroyView();
        // Runs after super.onDestroyView, so the next view starts with an empty map and never
        // receives views from the destroyed layout.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        OdinLayoutConfig config = OdinLayoutConfig.INSTANCE;
        // Bound to the view lifecycle owner, so the observer stops with the view and a fresh one
        // is added on each onViewCreated.
        config.getDiscoverAd().observe(getViewLifecycleOwner(), new AdLoadObserver<>(this));

        FragmentManager manager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // Pages are hosted by the child fragment manager and tied to the fragment's own lifecycle,
        // not the view's.
        DiscoverPagerAdapter adapter = new DiscoverPagerAdapter(manager, lifecycle);
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.discoverContent);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "discoverContent");
        viewPager2.setAdapter(adapter);
        // Detaches any mediator still held from before, so only one links the tabs to the pager.
        TabLayoutMediator mediator = this.pagerMediator;
        if (mediator != null) {
            mediator.detach();
        }
        TabLayout tabLayout = (TabLayout) findCachedView(AppResourceIds.discoverTabs);
        ViewPager2 viewPager22 = (ViewPager2) findCachedView(AppResourceIds.discoverContent);
        // Each tab's text is the string resource that adapter.titleResIdAt returns for the tab's
        // position.
        TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int i) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                tab.setText(getString(adapter.titleResIdAt(i)));
            }
        };

        TabLayoutMediator _m = new TabLayoutMediator(tabLayout, viewPager22, strategy);
        // attach must follow setAdapter above, because TabLayoutMediator refuses to attach to a
        // pager with no adapter; it then builds the tabs from the adapter's items.
        _m.attach();
        pagerMediator = _m;

        ((MainViewModel) this.viewModelLazy.getValue()).heartBeat.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Default.HeartBeatResponse heartBeatResponse = (Default.HeartBeatResponse) obj;
                // A null heartbeat value fails this check and throws.
                Intrinsics.checkNotNullExpressionValue(heartBeatResponse, "it");
                long newNoticeNum = heartBeatResponse.getNewNoticeNum();
                TextView textView = (TextView) DiscoverPage.this.findCachedView(AppResourceIds.noticeNewNumberText);
                // The count is capped: 0 or less hides the badge and empties its text, above 99
                // shows "99", and anything else shows the number itself, so 7 shows "7", 99 shows
                // "99" and 250 shows "99".
                if (newNoticeNum <= 0) {
                    textView.setVisibility(8);
                    textView.setText("");
                } else if (newNoticeNum > 99) {
                    textView.setVisibility(0);
                    textView.setText("99");
                } else if (newNoticeNum > 0) {
                    textView.setVisibility(0);
                    textView.setText(String.valueOf(newNoticeNum));
                }
            }
        });

        FrameLayout frameLayout = (FrameLayout) findCachedView(AppResourceIds.noticeBtn);
        if (frameLayout != null) {
            // Passes true and 500 ms, so the button ignores taps for half a second after each
            // click.
            frameLayout.setOnClickListener(new NoticeClickListener(frameLayout, true, frameLayout, 500L, this));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Adapter for the two tabs; titleResIds holds one title resource per page, in page order.
     */
    public final class DiscoverPagerAdapter extends BaseFragmentStateAdapter {
        public final Integer[] titleResIds;

        public DiscoverPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.titleResIds = new Integer[]{2131886452, 2131886453};
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        }

        @Override
        public Fragment createFragment(int i) {
            Fragment fragment;
            // Position 0 is the recommend feed. Every other position gets a party list whose
            // arguments carry hideToolBar=true, reusing the fragment's arguments bundle if it
            // already has one.
            if (i != 0) {
                PartyListPage.PartyCompanion partyCompanion = PartyListPage.companion;
                fragment = new PartyListPage();
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                Intrinsics.checkNotNullExpressionValue(bundle, "(arguments ?: Bundle())");
                bundle.putBoolean("hideToolBar", true);
                fragment.setArguments(bundle);
            } else {
                fragment = new DiscoverRecommendPage();
            }
            return fragment;
        }

        @Override
        public Integer[] getTitleResIds() {
            return this.titleResIds;
        }
    }
}
