/*
 * Single-argument callback that takes a feed model and passes its userInfo to
 * UserDetailPage.sendHelloToUser for the page captured at construction, returning Unit.
 */
package app.detail.album;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedItemHandler extends Lambda implements Function1 {
    public final UserDetailPage $fragment;

    public FeedItemHandler(UserDetailPage fragment) {
        super(1);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke(Object feedsModel) {
        FeedsModel feedsModel2 = (FeedsModel) feedsModel;
        UserDetailPage.sendHelloToUser(this.$fragment, feedsModel2.userInfo);
        return Unit.INSTANCE;
    }
}
