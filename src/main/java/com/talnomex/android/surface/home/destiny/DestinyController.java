/*
 * Feeds a list of users to an Epoxy list as one profile card each, with empty strings for missing
 * text and an empty list for missing photos. Each card gets four click actions. Each action holds
 * the card's user and, when tapped, calls into this controller's matching listener.
 */
package com.talnomex.android.surface.home.destiny;

import com.talnomex.android.features.match.MatchController;

import app.destiny.model.DestinyEpoxyModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import java.util.List;

import pub.fury.im.features.user.UserInfo;

public final class DestinyController extends MatchController {
    /**
     * Read by each card's gift action at tap time; while it is null, gift taps do nothing.
     */
    public Function1<? super UserInfo, Unit> onGiftClick;

    public final Function1<UserInfo, Unit> getOnGiftClick() {
        return (Function1<UserInfo, Unit>) onGiftClick;
    }

    public final void setOnGiftClick(Function1<? super UserInfo, Unit> onGiftClick) {
        this.onGiftClick = onGiftClick;
    }

    @Override
    public void buildModels(List<? extends UserInfo> list, Long data2, Boolean data3) {
        // A null list adds no cards.
        if (list != null) {
            int index = 0;
            for (UserInfo info : list) {
                int nextIndex = index + 1;
                DestinyEpoxyModel model = new DestinyEpoxyModel();
                // Ids are list positions starting at 0, so a position keeps its id across rebuilds
                // even if a different user is placed there.
                model.id(index);
                String avatar = info.avatar;
                if (avatar == null) {
                    avatar = "";
                }
                model.avatarUrl(avatar);
                model.onlineOrNot(info.online);
                String nickname = info.nickname;
                if (nickname == null) {
                    nickname = "";
                }
                model.nicknameStr(nickname);
                model.sexInt(info.gender);
                model.ageInt(info.age);
                String height = info.height;
                if (height == null) {
                    height = "";
                }
                model.heightStr(height);
                model.jobStr("");
                String astrology = info.astrology;
                if (astrology == null) {
                    astrology = "";
                }
                model.astrologyStr(astrology);
                List photos = info.photos;
                if (photos == null) {
                    // Using EmptyList keeps the photo list non-null when the user has no photos.
                    photos = EmptyList.INSTANCE;
                }
                model.photoList(photos);
                model.canStartChat(info.canStartChat());
                model.realNameAuth(info.realNameAuth);
                model.humanAuth(info.humanAuth);
                model.showVip2(info.vip);
                // Each action holds only the user and this controller, so replacing a listener on
                // the controller affects cards that are already built.
                model.onItemClick(new ItemClickAction(index, info, this));
                model.onChatClick(new ChatClickAction(index, info, this));
                model.onSayHiClick(new SayHiClickAction(index, info, this));
                model.onGiftClick(new GiftClickAction(index, info, this));
                add(model);
                index = nextIndex;
            }
        }
    }
}
