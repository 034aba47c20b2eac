/*
 * Shows a vertical list of parties, one row each with icon, name and active state. Tapping a row
 * starts a task that opens that party. The page's controller builds the rows, and each row's click
 * action calls the controller's item listener, which the page sets to its own openParty. The page
 * also caches looked-up views and clears that cache when its view is destroyed.
 */
package com.talnomex.android.surface.home.feeds;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnomex.android.features.session.party.PartyListPage;

import app.feed.model.PartyItemEpoxyModel2;
import app.shared.ui.session.party.tasks.OpenPartyTask;

import java.util.HashMap;
import java.util.List;

import pub.fury.im.imsdk.session.party.PartyInfo;
import com.airbnb.epoxy.EpoxyController;

public final class PartysPage extends PartyListPage {
    @Override
    public int getLayoutId() {
        return layoutId2;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // LinearLayoutManager lays rows out in a single vertical column by default.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public PartyListPage.PartyController createPartyController(Context context) {
        // Each controller gets this page's click listener before it is returned, so rows from
        // either factory open parties the same way.
        PartyListPage.PartyController controller = new Controller();
        controller.setOnItemClick(new PartyClickListener(this));
        return controller;
    }

    @Override
    public EpoxyController createEpoxyController(Context context) {
        PartyListPage.PartyController controller = new Controller();
        controller.setOnItemClick(new PartyClickListener(this));
        return controller;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The parent's setup runs first, then the recycler view gets its 8 dp item spacing.
        setupRecyclerView(ItemSpacingSetter.INSTANCE);
    }

    public static final void openParty(PartysPage page, PartyInfo partyInfo) {
        page.launchTask(new OpenPartyTask(page, partyInfo, null));
    }

    public static final class Controller extends PartyListPage.PartyController {
        @Override
        public void buildModels(List<? extends PartyInfo> list) {
            // A null list adds no rows.
            if (list != null) {
                int index = 0;
                for (PartyInfo info : list) {
                    int nextIndex = index + 1;
                    PartyItemEpoxyModel2 model = new PartyItemEpoxyModel2();
                    // Ids are list positions, so the first party has id 0.
                    model.id(index);
                    model.setIconUrl(info.iconUrl);
                    model.setNameStr(info.name);
                    model.setActive(info.isActive());
                    model.setOnClick(new ItemClickAction(index, info, this));
                    add(model);
                    index = nextIndex;
                }
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache2;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the parent tears down the view, so it holds no views from the
        // old layout.
        clearFindViewByIdCache();
    }

    // views already looked up, keyed by view id
    public HashMap viewCache2;
    public final int layoutId2 = 2131558949;

    @Override
    public View findCachedViewById(int id) {
        // The map is created on the first lookup.
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        View view = (View) this.viewCache2.get(Integer.valueOf(id));
        // On a miss, the view is searched for under the page's root and stored. With no root yet,
        // it returns null and caches nothing. A search that finds nothing stores null, so the next
        // call searches again.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache2.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
