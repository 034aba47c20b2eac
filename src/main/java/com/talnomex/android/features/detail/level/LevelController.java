/*
 * Turns a LevelInfo into Epoxy rows: one title row whose text depends on the level type, followed
 * by one LevelItemModel per level.
 */
package com.talnomex.android.features.detail.level;

import com.airbnb.epoxy.TypedEpoxyController;

import com.talnomex.android.R;

import app.shared.ui.features.detail.level.LevelInfo;
import app.shared.ui.features.detail.level.LevelItemModel;
import app.shared.ui.features.detail.level.LevelType;
import app.shared.ui.features.detail.level.TitleModel;

import app.common.AppContext;

public final class LevelController extends TypedEpoxyController<LevelInfo> {

    @Override
    public void buildModels(final LevelInfo levelInfo) {
        // A null LevelInfo builds no rows at all, not even the title.
        if (levelInfo == null) {
            return;
        }
        final TitleModel titleModel = new TitleModel();
        titleModel.id("title");
        // Wealth takes the first string resource; any other type gets the second.
        final int titleResId = levelInfo.type == LevelType.Wealth ? R
                .string.user_detail_get_level : R.string.user_detail_charm_level;
        titleModel.setTitle(AppContext.get().getString(titleResId));
        add(titleModel);

        // A count of zero or less yields only the title; a count of 3 adds items with index 1, 2
        // and 3.
        if(levelInfo.count >= 1) {
            for(int index = 1; index <= levelInfo.count; index++) {
                final LevelItemModel model = new LevelItemModel();
                // The index doubles as the Epoxy id, so each row keeps its id across rebuilds.
                model.id(index);
                model.show();
                model.index = index;
                model.setType(levelInfo.type);

                add(model);
            }
        }
    }
}
