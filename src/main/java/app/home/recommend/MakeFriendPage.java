package app.home.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.client.main.AppResourceIds;
import app.layout.BaseFragmentStateAdapter;
import app.layout.OdinLayoutConfig;
import app.eldevel.EldeVelHolder;
import app.util.AppUtils;
import app.display.metrics.units.DimensionUtils;

import com.google.android.material.tabs.TabLayout;
import com.talnomex.android.features.match.HeaderItemModel;
import com.talnomex.android.surface.home.makefirend.RecommendPage;
import com.talnomex.android.surface.home.makefirend.VoiceMakeFriendPage;

import core.base.ui.page.Router2;
import core.base.ui.page.fragment.BaseFragment2;

import d0.p.y;

import j0.t.d.k;
import j0.z.j;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MakeFriendPage extends BaseFragment2 {
    public final int layoutId = 2131558944;
    public f.m.a.b.l0.d_2 tabLayoutMediator;
    public HashMap viewCache;

    public static final Router2 viewModelOf(MakeFriendPage $receiver) {
        return $receiver.getRouter();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Finds a view in the fragment's root view and caches it by id.
     */
    public View findCachedView(int i) {
        // The map is created lazily, on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // Without a root view nothing is cached, so a later call after the view exists still
            // finds it.
            View rootView = this.G;
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void P0() {
        f.m.a.b.l0.d_2 mediator = this.tabLayoutMediator;
        if (mediator != null) {
            mediator.b();
        }
        this.tabLayoutMediator = null;
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        if (viewPager2 != null) {
            viewPager2.setAdapter(null);
        }
        super.P0();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        k.e(view, "view");
        super.onViewCreated(view, bundle);
        View view2 = (TextView) findCachedView(AppResourceIds.report);
        if (view2 != null) {
            view2.setOnClickListener(new ReportClickListener(view2, true, view2, 500L, this));
        }
        OdinLayoutConfig config = OdinLayoutConfig.INSTANCE;
        // Observed with the v0() owner, so each new list rebuilds the header row.
        OdinLayoutConfig.headerItems.e(v0(), new y() {
            @Override
            public void a(Object o) {
                List list = (List) o;
                View container = (LinearLayout) MakeFriendPage.this.findCachedView(AppResourceIds.topTabsContainer);
                k.d(container, "topTabsContainer");
                k.d(list, "it");
                // An empty list hides the container (8 is GONE) and leaves its old children in
                // place.
                container.setVisibility(!list.isEmpty() ? 0 : 8);
                if (!list.isEmpty()) {
                    MakeFriendPage page = MakeFriendPage.this;
                    LinearLayout layout = (LinearLayout) page.findCachedView(AppResourceIds.topTabsContainer);
                    if (layout != null) {
                        // Old items are removed first so repeated emissions do not stack duplicate
                        // entries.
                        layout.removeAllViews();
                    }
                    EldeVelHolder holder = EldeVelHolder.INSTANCE;
                    // Read once per emission; a later change of mode only shows after the next
                    // list arrives.
                    int matchMode = EldeVelHolder.matchMode;
                    Iterator iterator = list.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // Only fires if the counter wraps past Integer.MAX_VALUE items.
                        if (index < 0) {
                            AppUtils.throwIndexOverflow();
                            throw null;
                        }
                        HeaderItemModel model = (HeaderItemModel) next;
                        View itemView = LayoutInflater.from(page.Y())
                                .inflate(2131558676, (LinearLayout) page.findCachedView(AppResourceIds.topTabsContainer), false);
                        ImageView iconView = (ImageView) itemView.findViewById(2131362503);
                        TextView titleView = (TextView) itemView.findViewById(2131363271);
                        TextView subtitleView = (TextView) itemView.findViewById(2131363184);
                        View itemRootView = itemView.findViewById(2131362446);
                        View matchingText = (TextView) itemView.findViewById(2131362642);
                        // Marks the entry whose match mode is currently running
                        if (j.c(model.type, "voice", false, 2) && matchMode == 1) {
                            k.d(matchingText, "matchingText");
                            matchingText.setVisibility(0);
                        } else if (j.c(model.type, "video", false, 2) && matchMode == 3) {
                            k.d(matchingText, "matchingText");
                            matchingText.setVisibility(0);
                        } else {
                            k.d(matchingText, "matchingText");
                            matchingText.setVisibility(8);
                        }
                        AppUtils.glide(iconView).w(model.iconUrl).X().N(iconView);
                        titleView.setText(model.title);
                        String title = model.title;
                        // A null or empty title is hidden rather than shown blank.
                        titleView.setVisibility(!(title == null || title.length() == 0) ? 0 : 8);
                        // Unparseable or missing colours fall back to black for the title and
                        // #999999 for the subtitle.
                        titleView.setTextColor(AppUtils.parseColorOr(model.titleColor, "#000000"));
                        subtitleView.setText(model.subtitle);
                        subtitleView.setTextColor(AppUtils.parseColorOr(model.subtitleColor, "#999999"));
                        k.d(itemView, "view");
                        // Each item gets weight 1, so items share the container equally. The 4 dp
                        // margins on every side put 8 dp between neighbours.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0F);
                        float margin = 4;
                        params.setMargins(DimensionUtils.dpToPx(margin), DimensionUtils.dpToPx(margin),
                                DimensionUtils.dpToPx(margin), DimensionUtils.dpToPx(margin));
                        itemView.setLayoutParams(params);
                        if (itemRootView != null) {
                            itemRootView.setOnClickListener(
                                    new HeaderItemClickListener(itemRootView, true, itemRootView, 500L, model, page, matchMode));
                        }
                        if (model.tag.length() > 0) {
                            k.d(itemRootView, "itemRootView");
                            itemRootView.setTag(model.tag);
                        }
                        LinearLayout tabsContainer = (LinearLayout) page.findCachedView(AppResourceIds.topTabsContainer);
                        if (tabsContainer != null) {
                            tabsContainer.addView(itemView);
                        }
                        index = nextIndex;
                    }
                }
            }
        });
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 1 is RecommendPage; position 0 and any other value give
                // VoiceMakeFriendPage. The order must match the titles below.
                return position == 1 ? new RecommendPage() : new VoiceMakeFriendPage();
            }

            @Override
            public Integer[] getTabTitles() {
                return new Integer[]{2131886638, 2131886967};
            }
        };
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        k.d(viewPager2, "contentViewPager");
        viewPager2.setAdapter(adapter);
        // Any earlier mediator is detached before a new one is built, so two mediators never drive
        // the same tabs.
        f.m.a.b.l0.d_2 mediator = this.tabLayoutMediator;
        if (mediator != null) {
            mediator.b();
        }
        this.tabLayoutMediator = new f.m.a.b.l0.d_2((TabLayout) findCachedView(AppResourceIds.tabLayout), (ViewPager2) findCachedView(AppResourceIds.contentViewPager), new f.m.a.b.l0.d_2.b() {
            @Override
            public final void a(TabLayout.g tab, int position) {
                k.e(tab, "tab");
                tab.a(MakeFriendPage.this.t0(adapter.getTabTitle(position)));
            }
        });
        // The adapter is already set, so a() can attach and build one tab per page.
        f.m.a.b.l0.d_2 newMediator = this.tabLayoutMediator;
        if (newMediator != null) {
            newMediator.a();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
