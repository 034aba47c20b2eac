/*
 * Routes one card callback from DestinyController to a static handler on DestinyFragment, chosen
 * by the action code fixed at construction. createController builds four of these, with codes 0 to
 * 3 and the fragment as target. The target is cast to DestinyFragment on each call, so it has to
 * be one.
 */
package app.destiny.model;

import com.app.android.common.home.sayhi.SayHiSources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.user.UserInfo;

public final class ClickHandler extends Lambda<Unit> implements Function1<UserInfo, Unit> {
    public final int action;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        super(1);
        this.action = i;
        this.target = obj;
    }

    // action: 0 item, 1 say hi, 2 chat, 3 gift
    public final Unit invoke(UserInfo userInfo) {
        // For example, action 3 passes the tapped user to onGiftClick, and action 1 passes it with
        // the DESTINY say-hi source.
        int i = this.action;
        if (i == 0) {
            UserInfo userInfo2 = userInfo;
            DestinyFragment.onItemClick((DestinyFragment) this.target, userInfo2);
            return Unit.INSTANCE;
        } else if (i == 1) {
            UserInfo userInfo3 = userInfo;
            DestinyFragment.onSayHiClick((DestinyFragment) this.target, userInfo3, SayHiSources.INSTANCE.DESTINY);
            return Unit.INSTANCE;
        } else if (i == 2) {
            UserInfo userInfo4 = userInfo;
            DestinyFragment.onChatClick((DestinyFragment) this.target, userInfo4);
            return Unit.INSTANCE;
        } else if (i == 3) {
            UserInfo userInfo5 = userInfo;
            DestinyFragment.onGiftClick((DestinyFragment) this.target, userInfo5);
            return Unit.INSTANCE;
        } else {
            // Any code outside 0 to 3 ends here, and throwing null raises a NullPointerException.
            throw null;
        }
    }
}
