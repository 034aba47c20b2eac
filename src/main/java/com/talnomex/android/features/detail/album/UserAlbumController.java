/*
 * Builds an Epoxy list of album images from UserAlbumModel items, plus an optional add button at
 * the end. Each image reports its index to onImageClick, and the add button calls onAddBtnClick.
 * Both callbacks are looked up at tap time, so they may be set before or after the build. The
 * Boolean second argument turns the add button on, and the button shows only while the list holds
 * fewer than nine items.
 */
package com.talnomex.android.features.detail.album;

import com.airbnb.epoxy.Typed2EpoxyController;

import shared.app.core.common.user.v1.AddButtonModel;
import shared.app.core.common.user.v1.AlbumImageModel;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class UserAlbumController extends Typed2EpoxyController<List<UserAlbumModel>, Boolean> {

  public Function0<Unit> onAddBtnClick;

  public Function1<? super Integer, Unit> onImageClick;

  public final Function0<Unit> getOnAddBtnClick() {
    return this.onAddBtnClick;
  }

  public final Function1<Integer, Unit> getOnImageClick() {
    return (Function1<Integer, Unit>) this.onImageClick;
  }

  public final void setOnAddBtnClick(Function0<Unit> onAddBtnClick) {
    this.onAddBtnClick = onAddBtnClick;
  }

  public final void setOnImageClick(Function1<? super Integer, Unit> onImageClick) {
    this.onImageClick = onImageClick;
  }

  @Override
  public void buildModels(final List<UserAlbumModel> data, Boolean addBtnEnabled) {
    boolean showAddButton;
    boolean addEnabled;
    // A null flag counts as false, which hides the add button.
    if (addBtnEnabled != null) {
      addEnabled = addBtnEnabled.booleanValue();
    } else {
      addEnabled = false;
    }

    int count = 0;
    Iterator<UserAlbumModel> iterator;
    if (data != null) {
      iterator = data.iterator();

      while (iterator.hasNext()) {
        Object item = iterator.next();
        int next = count + 1;
        if (count < 0) {
          AppUtils.throwIndexOverflow();
          throw null;
        }

        final UserAlbumModel model = (UserAlbumModel) item;
        // Copied into a final local so each click action keeps its own index and not the shared
        // loop counter.
        final int position = count;
        // Passes the tapped image's position, not its UserAlbumModel, so the receiver has to look
        // the item up in the list it supplied.
        final class ImageClickAction extends Lambda<Unit> implements Function0<Unit> {

          @Override
          public Unit invoke() {
            Function1<Integer, Unit> listener = UserAlbumController.this.getOnImageClick();
            if (listener != null) {
              listener.invoke(position);
            }
            return Unit.INSTANCE;
          }

          ImageClickAction() {
            super(0);
          }
        }

        AlbumImageModel imageModel = new AlbumImageModel();
        imageModel.setPosition(position);
        imageModel.setUrl(model.url);
        imageModel.setSelected(model.selected);
        imageModel.setOnClick(new ImageClickAction());
        add(imageModel);
        count = next;
      }
    }

    // Takes the count from size so the button limit uses the list length; a null list leaves count
    // at 0.
    if (data != null) {
      count = data.size();
    }

    // Example: eight items with the flag true show the button; a ninth item hides it; a null or
    // empty list with the flag true shows the button alone.
    if (count < 9 && addEnabled) {
      showAddButton = true;
    } else {
      showAddButton = false;
    }

    if (showAddButton) {
      AddButtonModel addModel = new AddButtonModel();
      addModel.setText("add");
      final class AddClickAction extends Lambda<Unit> implements Function0<Unit> {

        @Override
        public Unit invoke() {
          Function0<Unit> listener = UserAlbumController.this.getOnAddBtnClick();
          if (listener != null) {
            listener.invoke();
          }
          return Unit.INSTANCE;
        }

        AddClickAction() {
          super(0);
        }
      }

      addModel.setOnClick(new AddClickAction());
      add(addModel);
    }
  }
}
