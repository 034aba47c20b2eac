/*
 * Takes a feed and its new like state, starts a ThumbCoroutine for them through launchOn with the
 * owning UserDetailFragment, and returns as soon as launchOn returns.
 */
package app.profile.ui;

import com.talnomex.android.features.discover.FeedsModel;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedThumbCallback extends Lambda implements Function2 {
    public final UserDetailFragment page;

    public FeedThumbCallback(UserDetailFragment page) {
        super(2);
        this.page = page;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        FeedsModel feedsModel = (FeedsModel) o;
        boolean isThumbUp = (Boolean) o1;
        // The callback itself is passed into the coroutine, together with the feed and the flag.
        AppUtils.launchOn(this.page, null, null, 0L, new ThumbCoroutine(this, feedsModel, isThumbUp, null), 7, null);
        return Unit.INSTANCE;
    }
}
