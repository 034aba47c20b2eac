/*
 * Forwards a click on one thumb-up entry to the chat callback of the FeedThumbUpController,
 * passing the liker's UserInfo.
 */
package com.talnomex.android.features.discover;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ChatClickAction extends Lambda<Unit> implements Function0<Unit> {

    public final FeedsModel feedsModel;

    public final FeedThumbUpController controller;

    public final FeedsThumbUpModel thumbUpModel;

    /**
     * Keeps the entry, its feed and the controller. The callback is fetched from the controller
     * only at click time, so a callback set after the models were built still takes effect.
     */
    public ChatClickAction(int position, FeedsThumbUpModel thumbUpModel, FeedsModel feedsModel, FeedThumbUpController controller) {
        super(0);
        this.thumbUpModel = thumbUpModel;
        this.feedsModel = feedsModel;
        this.controller = controller;
    }

    @Override  // kotlin.jvm.functions.Function0
    public Unit invoke() {
        Function1<UserInfo, Unit> onChatClick = this.controller.getOnChatClick();
        // With no chat callback set, the click does nothing and still returns Unit.
        if (onChatClick != null) {
            onChatClick.invoke(this.thumbUpModel.userInfo);
        }
        return Unit.INSTANCE;
    }
}
