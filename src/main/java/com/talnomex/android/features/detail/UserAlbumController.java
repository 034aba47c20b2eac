/*
 * Builds an album grid with one row per PhotoInfo. Each row is keyed by its list position and
 * shows the photo's small image URL. Each row also gets a click object that reports the position
 * to the nullable onImageClick handler, read at tap time. Null data builds no rows.
 */
package com.talnomex.android.features.detail;

import com.airbnb.epoxy.TypedEpoxyController;

import app.main.ui.features.user.UserPhotoModel;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

/**
 * 用户相册控制器
 */
public final class UserAlbumController extends TypedEpoxyController<List<PhotoInfo>> {

    /**
     * A null handler makes photo taps do nothing.
     */
    public Function1<? super Integer, Unit> onImageClick;

    public final Function1<Integer, Unit> getOnImageClick() {
        return (Function1<Integer, Unit>) this.onImageClick;
    }

    public final void setOnImageClick(Function1<? super Integer, Unit> onImageClick) {
        this.onImageClick = onImageClick;
    }

    public void buildModels(List<PhotoInfo> data) {
        if (data != null) {
            int index = 0;
            Iterator<PhotoInfo> iterator = data.iterator();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                int position = index++;
                // The position only goes negative if the int counter wraps past its maximum, and
                // in that case the overflow helper is called.
                if (position < 0) {
                    AppUtils.throwIndexOverflow();
                }

                PhotoInfo photo = (PhotoInfo)next;
                UserPhotoModel model = new UserPhotoModel();
                // The id comes from the position, so ids are unique within one build, but a photo
                // that moves to another index gets a different id.
                model.id(new Number[]{position});
                String url = photo.smallUrl;
                // A missing small URL is shown as an empty string.
                if (url == null) {
                    url = "";
                }

                model.imageUrl(url);
                model.onClick(new PhotoClickAction(position, photo, this));
                this.add(model);
            }
        }
    }
}
