/*
 * Builds Epoxy models for the user's videos: one item per video showing its audit state, then an
 * add tile while there is room. Taps return through two listener fields that are looked up at tap
 * time, so a null listener makes the tap do nothing.
 */
package com.talnomex.android.features.me;

import com.airbnb.epoxy.TypedEpoxyController;

import app.personal.video.edit.AddVideoEpoxyModel;
import com.app.core.feature.personal.video.VideoItemModel;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import pub.fury.im.features.user.VideoInfo;

public final class MyUserVideoController extends TypedEpoxyController<List<? extends VideoInfo>> {
    /**
     * Called with no arguments when the add tile is tapped.
     */
    public Function0<Unit> onAddClick;
    /**
     * Called with the VideoInfo of the tapped item.
     */
    public Function1<? super VideoInfo, Unit> onItemClick;

    public final Function0<Unit> getOnAddClick() {
        return this.onAddClick;
    }

    public final Function1<VideoInfo, Unit> getOnItemClick() {
        return (Function1<VideoInfo, Unit>) this.onItemClick;
    }

    public final void setOnAddClick(Function0<Unit> onAddClick) {
        this.onAddClick = onAddClick;
    }

    public final void setOnItemClick(Function1<? super VideoInfo, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * A null list builds no video items but still shows the add tile, since it counts as zero
     * videos.
     */
    public void buildModels(List<? extends VideoInfo> list) {
        if (list != null) {
            int i = 0;
            for (final VideoInfo videoInfo : list) {
                int next = i + 1;
                // The index goes negative only after passing Integer.MAX_VALUE; the build then
                // stops with an exception.
                if (i < 0) {
                    AppUtils.throwIndexOverflow();
                    throw null;
                }
                VideoItemModel videoItemModel = new VideoItemModel();
                videoItemModel.withSpanSizes(i);
                String title = videoInfo.title;
                if (title == null) {
                    title = "";
                }
                videoItemModel.title = title;
                // Audit status 0 marks an item pending, -1 rejected and 1 approved; any other
                // value leaves all three flags false.
                boolean pending = videoInfo.auditStatus == 0;
                videoItemModel.pending = pending;
                boolean rejected = videoInfo.auditStatus == -1;
                videoItemModel.rejected = rejected;
                boolean approved = videoInfo.auditStatus == 1;
                videoItemModel.approved = approved;
                videoItemModel.visible = true;
                // Captures this iteration's videoInfo, so each item reports its own entry.
                videoItemModel.clickAction = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Function1<VideoInfo, Unit> onItemClick = MyUserVideoController.this.getOnItemClick();
                        if (onItemClick != null) {
                            onItemClick.invoke(videoInfo);
                        }
                        return Unit.INSTANCE;
                    }
                };
                add(videoItemModel);
                i = next;
            }
        }
        // The add slot is shown only while fewer than 10 videos exist.
        if ((list != null ? list.size() : 0) < 10) {
            // Example: 9 videos give 9 items plus the add tile, while 10 or more give only the
            // items.
            AddVideoEpoxyModel addVideoEpoxyModel = new AddVideoEpoxyModel();
            Function0<Unit> addClickAction = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Function0<Unit> onAddClick = MyUserVideoController.this.getOnAddClick();
                    if (onAddClick != null) {
                        onAddClick.invoke();
                    }
                    return Unit.INSTANCE;
                }
            };
            addVideoEpoxyModel.clickAction = addClickAction;
            add(addVideoEpoxyModel);
        }
    }
}
