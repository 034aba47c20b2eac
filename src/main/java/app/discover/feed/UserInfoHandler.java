/*
 * Callback run with a UserInfo receiver; it hands the work to a UserInfoCoroutine launched from
 * the stored FeedThumbUpFragment with no delay.
 */
package app.discover.feed;

import android.content.Context;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.user.UserInfo;

public final class UserInfoHandler extends Lambda implements Function1 {
    public final FeedThumbUpFragment $model;

    public UserInfoHandler(FeedThumbUpFragment feedThumbUpFragment, Context context) {
        super(1);
        this.$model = feedThumbUpFragment;
    }

    @Override
    public Object invoke(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        Intrinsics.checkNotNullParameter(userInfo, "$receiver");
        // The coroutine receives this handler and the user info. 0L is passed as the delay, and
        // invoke returns Unit right after launching.
        AppUtils.launchWithDelay(this.$model, null, null, 0L, new UserInfoCoroutine(this, userInfo, null), 7, null);
        return Unit.INSTANCE;
    }
}
