/*
 * Tap callback for one album photo. It forwards the photo's list position, not the PhotoInfo
 * itself, to the controller's onImageClick handler, which is read at tap time. Nothing happens
 * when the handler is null.
 */
package com.talnomex.android.features.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.PhotoInfo;

public final class PhotoClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final int position;
    public final PhotoInfo photo;
    public final UserAlbumController controller;

    public PhotoClickAction(int position, PhotoInfo photo, UserAlbumController controller) {
        super(0);
        this.position = position;
        this.photo = photo;
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        Function1<Integer, Unit> handler = this.controller.getOnImageClick();
        if (handler != null) {
            handler.invoke(this.position);
        }

        return Unit.INSTANCE;
    }
}
