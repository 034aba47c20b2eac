/*
 * Turns a list of VideoInfo into one clickable VideoItemModel row per item, each with a divider,
 * for an Epoxy list, and passes a tapped row's VideoInfo to the onItemClick callback. buildModels
 * runs each time TypedEpoxyController receives new data.
 */
package com.talnomex.android.features.detail;

import com.airbnb.epoxy.TypedEpoxyController;

import shared.app.core.common.profile.video.VideoItemModel;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.VideoInfo;

public final class VideoController extends TypedEpoxyController<List<VideoInfo>> {

  public Function1<? super VideoInfo, Unit> onItemClick;

  public final Function1<VideoInfo, Unit> getOnItemClick() {
    return (Function1<VideoInfo, Unit>) this.onItemClick;
  }

  public final void setOnItemClick(Function1<? super VideoInfo, Unit> onItemClick) {
    this.onItemClick = onItemClick;
  }

  @Override
  public void buildModels(List<VideoInfo> data) {
    // A null list builds no rows.
    if (data == null) {return;}
    int i = 0;

    Iterator<VideoInfo> iterator = data.iterator();
    while (iterator.hasNext()) {
      Object item = iterator.next();
      int next = i + 1;
      // Stops if the running index has overflowed int before it is used as a row position.
      if (i < 0) {
        AppUtils.throwIndexOverflow();
        throw null;
      }

      final VideoInfo info = (VideoInfo) item;
      // Each row gets its own action that captures its VideoInfo. The listener is read at tap
      // time, so a callback set or cleared after the build still takes effect.
      final class ItemClickAction extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
          Function1<VideoInfo, Unit> listener = VideoController.this.getOnItemClick();
          if (listener != null) {
            listener.invoke(info);
          }

          return Unit.INSTANCE;
        }

        ItemClickAction() {
          super(0);
        }
      }

      VideoItemModel model = new VideoItemModel();
      model.setPosition(i);
      model.setClickable(true);
      String title = info.title;
      // A missing title is shown as an empty string.
      if (title == null) {
        title = "";
      }
      model.setTitle(title);
      model.setShowDivider(true);
      model.setOnClick(new ItemClickAction());
      add(model);
      i = next;
    }
  }
}
