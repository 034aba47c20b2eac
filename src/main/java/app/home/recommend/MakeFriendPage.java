/*
 * Builds a home-screen fragment with two parts: a row of header entries that is rebuilt from the
 * shared OdinLayoutConfig header list, and a ViewPager2 of two child pages tied to a TabLayout by
 * a TabLayoutMediator. onViewCreated wires the report button, starts observing the header list,
 * sets the pager adapter and then attaches the mediator. onDestroyView undoes these steps: it
 * detaches the mediator and clears the adapter before the view cache is emptied. Every view lookup
 * goes through findCachedView, whose map lives from the first lookup until clearViewCache.
 */
package app.home.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.AppResourceIds;
import app.layout.BaseFragmentStateAdapter;
import app.layout.OdinLayoutConfig;
import app.eldevel.EldeVelHolder;
import app.util.AppUtils;
import app.display.metrics.units.DimensionUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talnomex.android.features.match.HeaderItemModel;
import com.talnomex.android.surface.home.makefirend.RecommendPage;
import com.talnomex.android.surface.home.makefirend.VoiceMakeFriendPage;

import app.router.Router2;
import app.base.BaseFragment2;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MakeFriendPage extends BaseFragment2 {
    public final int layoutId = 2131558944;
    /**
     * Held between onViewCreated and onDestroyView so the current mediator can be detached before
     * it is dropped or replaced, and so no tab wiring outlives the view.
     */
    public TabLayoutMediator tabLayoutMediator;
    /**
     * Created on the first findCachedView call. It maps a boxed view id to the View found under
     * the root, and a stored null entry is retried on the next lookup.
     */
    public HashMap viewCache;

    /**
     * Static accessor that ReportClickListener uses to reach this page's router, inherited through
     * getRouter, when it opens the feedback page.
     */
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
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cache hit returns at once. A miss, or a cached null, falls through to a fresh
        // findViewById.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            // Before the view exists, or after it is gone, getView() is null, so the method
            // returns null and caches nothing; callers must null-check the result.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // Stores whatever findViewById returned, even null, so an id that is missing from the
            // layout is searched for again on every call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops the TabLayout from following the pager. Nulling the field
        // afterwards leaves no stale mediator for the next onViewCreated.
        TabLayoutMediator mediator = this.tabLayoutMediator;
        if (mediator != null) {
            mediator.detach();
        }
        this.tabLayoutMediator = null;
        // Looked up before clearViewCache at the end, while the cached pager is still reachable,
        // so the pager drops the adapter built for this view.
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        if (viewPager2 != null) {
            viewPager2.setAdapter(null);
        }
        super.onDestroyView();
        // Emptied last so the next onViewCreated finds views under the new root instead of reusing
        // views from the old one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View view2 = (TextView) findCachedView(AppResourceIds.report);
        if (view2 != null) {
            // Passes the report view as both the view and the extra view, with true and 500 ms, so
            // repeat taps are refused for half a second after each click.
            view2.setOnClickListener(new ReportClickListener(view2, true, view2, 500L, this));
        }
        OdinLayoutConfig config = OdinLayoutConfig.INSTANCE;
        // Observed with the getViewLifecycleOwner() owner, so each new list rebuilds the header row.
        config.getHeaderItems().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // An empty list hides the container (GONE) and leaves its old children in place. A
                // non-empty list shows the container, clears it and inflates one entry per item in
                // list order.
                List list = (List) o;
                View container = (LinearLayout) MakeFriendPage.this.findCachedView(AppResourceIds.topTabsContainer);
                Intrinsics.checkNotNullExpressionValue(container, "topTabsContainer");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                container.setVisibility(!list.isEmpty() ? 0 : 8);
                if (!list.isEmpty()) {
                    MakeFriendPage page = MakeFriendPage.this;
                    LinearLayout layout = (LinearLayout) page.findCachedView(AppResourceIds.topTabsContainer);
                    if (layout != null) {
                        layout.removeAllViews();
                    }
                    EldeVelHolder holder = EldeVelHolder.INSTANCE;
                    // Read once per emission, so the matching marker reflects the match type at
                    // the moment the list arrives, not any later change.
                    int matchMode = EldeVelHolder.INSTANCE.getCurrentMatchType();
                    Iterator iterator = list.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index serves only this overflow check: a negative value means the int
                        // counter wrapped, and the code throws there.
                        if (index < 0) {
                            AppUtils.throwIndexOverflow();
                            throw null;
                        }
                        HeaderItemModel model = (HeaderItemModel) next;
                        // Inflated with the container as parent but not attached (false). It is
                        // added at the end of the loop body, after its layout params are replaced.
                        View itemView = LayoutInflater.from(page.getContext())
                                .inflate(2131558676, (LinearLayout) page.findCachedView(AppResourceIds.topTabsContainer), false);
                        ImageView iconView = (ImageView) itemView.findViewById(2131362503);
                        TextView titleView = (TextView) itemView.findViewById(2131363271);
                        TextView subtitleView = (TextView) itemView.findViewById(2131363184);
                        View itemRootView = itemView.findViewById(2131362446);
                        View matchingText = (TextView) itemView.findViewById(2131362642);
                        // Marks the entry whose match mode is currently running
                        if (StringsKt.contains(model.type, "voice", false) && matchMode == 1) {
                            Intrinsics.checkNotNullExpressionValue(matchingText, "matchingText");
                            matchingText.setVisibility(0);
                        } else if (StringsKt.contains(model.type, "video", false) && matchMode == 3) {
                            Intrinsics.checkNotNullExpressionValue(matchingText, "matchingText");
                            matchingText.setVisibility(0);
                        } else {
                            Intrinsics.checkNotNullExpressionValue(matchingText, "matchingText");
                            matchingText.setVisibility(8);
                        }
                        AppUtils.glide(iconView).load(model.iconUrl).fitCenter().into(iconView);
                        titleView.setText(model.title);
                        String title = model.title;
                        // setText has already run, but the title view is hidden (GONE) when the
                        // title is null or empty.
                        titleView.setVisibility(!(title == null || title.length() == 0) ? 0 : 8);
                        titleView.setTextColor(AppUtils.parseColorOr(model.titleColor, "#000000"));
                        subtitleView.setText(model.subtitle);
                        subtitleView.setTextColor(AppUtils.parseColorOr(model.subtitleColor, "#999999"));
                        Intrinsics.checkNotNullExpressionValue(itemView, "view");
                        // MATCH_PARENT in both directions with weight 1.0, so the entries share
                        // the container's space equally. Each entry also gets 4 dp of margin on
                        // every side, converted to pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0F);
                        int margin = 4;
                        params.setMargins(DimensionUtils.dpToPx(margin), DimensionUtils.dpToPx(margin),
                                DimensionUtils.dpToPx(margin), DimensionUtils.dpToPx(margin));
                        itemView.setLayoutParams(params);
                        if (itemRootView != null) {
                            // The listener receives the model, the page and the matchMode read for
                            // this emission, plus the same true/500 ms pair used for the report
                            // button.
                            itemRootView.setOnClickListener(
                                    new DebouncedClickListener(itemRootView, true, itemRootView, 500L, model, page, matchMode));
                        }
                        // model.tag must be non-null because length() is called on it. The item
                        // root gets the tag only when the tag is non-empty, and it must exist then
                        // or the check below throws.
                        if (model.tag.length() > 0) {
                            Intrinsics.checkNotNullExpressionValue(itemRootView, "itemRootView");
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
        // Position 1 gets RecommendPage and any other position gets VoiceMakeFriendPage.
        // getTitleResIds lists the two tab titles, indexed by position in the same way.
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 1 ? new RecommendPage() : new VoiceMakeFriendPage();
            }

            @Override
            public Integer[] getTitleResIds() {
                return new Integer[]{2131886638, 2131886967};
            }
        };
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        // Throws if the pager id is missing from the layout, because the adapter can't be set on
        // null.
        Intrinsics.checkNotNullExpressionValue(viewPager2, "contentViewPager");
        viewPager2.setAdapter(adapter);
        // Detaches any mediator the field still holds, covering the case where onDestroyView did
        // not clear it before this call.
        TabLayoutMediator mediator = this.tabLayoutMediator;
        if (mediator != null) {
            mediator.detach();
        }
        this.tabLayoutMediator = new TabLayoutMediator((TabLayout) findCachedView(AppResourceIds.tabLayout), (ViewPager2) findCachedView(AppResourceIds.contentViewPager), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Tab text comes from the adapter's title id for the same position, so tab labels
                // follow the adapter's page order.
                tab.setText(MakeFriendPage.this.getString(adapter.titleResIdAt(position)));
            }
        });
        // The adapter is already set, so attach() can attach and build one tab per page.
        TabLayoutMediator newMediator = this.tabLayoutMediator;
        if (newMediator != null) {
            newMediator.attach();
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
