/*
 * Fragment that shows a FeedListPage and a PartysPage as swipeable tabs in a ViewPager2 linked to
 * a TabLayout, plus a publish button whose click opens the new-feed route. Views are found through
 * an id-keyed cache that onDestroyView clears. The tab mediator is detached before a new one is
 * built, so only one links the pager and the tabs at a time.
 */
package app.feed.model;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.R;
import app.layout.BaseFragmentStateAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talnomex.android.surface.home.feeds.FeedListPage;
import com.talnomex.android.surface.home.feeds.PartysPage;

import app.router.Router2;
import app.base.BaseFragment2;

import java.util.HashMap;

public final class FeedsPage extends BaseFragment2 {
    public HashMap _$_findViewCache;
    public final int layoutRes = 2131558941;
    public TabLayoutMediator tabMediator;

    /**
     * Static accessor that DebouncedClickListener's task uses to reach this page's router when a
     * publish click runs.
     */
    public static final Router2 routerOf(FeedsPage page) {
        return page.getRouter();
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    /**
     * Looks each view up once and caches it by id, returning null whenever getView() is null and
     * the id isn't cached. A null lookup is stored, but get then returns null again, so a later
     * call retries.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Unlinks the tabs from the pager and drops the adapter while the views can still be found.
     * The cache is cleared last, after the pager lookup here, so a recreated view never gets views
     * from the destroyed one.
     */
    @Override
    public void onDestroyView() {
        TabLayoutMediator dVar = this.tabMediator;
        if (dVar != null) {
            dVar.detach();
        }
        this.tabMediator = null;
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.contentViewPager);
        if (viewPager2 != null) {
            viewPager2.setAdapter(null);
        }
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MaterialButton materialButton = (MaterialButton) _$_findCachedViewById(R.id.publishFeed);
        if (materialButton != null) {
            // Taps are blocked for 500 ms after each click, and the listener keeps this page so it
            // can reach the router.
            materialButton.setOnClickListener(new DebouncedClickListener(materialButton, true, materialButton, 500L, this));
        }
        final BaseFragmentStateAdapter pagerAdapter = new BaseFragmentStateAdapter(this) {
            @Override
            public Integer[] getTitleResIds() {
                return new Integer[]{2131886498, 2131886860};
            }

            @Override
            public Fragment createFragment(int i) {
                // Position 1 gets a PartysPage with hideToolBar set to true, and every other
                // position, including 0, gets a new FeedListPage. Any arguments the page already
                // holds are kept, and only that key is added.
                if (i != 1) {
                    return new FeedListPage();
                }
                PartysPage partysPage = new PartysPage();
                Bundle arguments = partysPage.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putBoolean("hideToolBar", true);
                partysPage.setArguments(arguments);
                return partysPage;
            }
        };
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.contentViewPager);
        viewPager2.setAdapter(pagerAdapter);
        TabLayoutMediator dVar = this.tabMediator;
        if (dVar != null) {
            dVar.detach();
        }
        this.tabMediator = new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tabLayout), (ViewPager2) _$_findCachedViewById(R.id.contentViewPager), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int i) {
                // Each tab's title comes from the adapter's titleResIdAt for its position and is
                // resolved to a string through this fragment.
                tab.setText(FeedsPage.this.getString(pagerAdapter.titleResIdAt(i)));
            }
        });
        TabLayoutMediator dVar2 = this.tabMediator;
        if (dVar2 != null) {
            dVar2.attach();
        }
    }
}
