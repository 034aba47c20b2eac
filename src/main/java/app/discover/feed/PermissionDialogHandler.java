/*
 * Given a UserInfo, calls MatchRequester.request with the stored context and a message read from
 * the fragment's resources. It passes a LocationReceiver bound to this handler and that user as
 * the final argument, so each invocation carries its own user into the location step.
 */
package app.discover.feed;

import android.content.Context;

import app.location.permission.MatchRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.user.UserInfo;

public final class PermissionDialogHandler extends Lambda<Unit> implements Function1<UserInfo, Unit> {
    public final FeedThumbUpFragment fragment;
    public final Context context;

    @Override
    public Unit invoke(UserInfo userInfo) {
        MatchRequester matchRequester = MatchRequester.INSTANCE;
        Context context = this.context;
        // R.string.permission_location_match
        String message = this.fragment.getString(2131886870);
        // The three false flags and the null are fixed values; only the context, the message and
        // the receiver vary between calls.
        matchRequester.request(context, message, false, false, false, null, new LocationReceiver(this, userInfo));
        return Unit.INSTANCE;
    }

    public PermissionDialogHandler(FeedThumbUpFragment feedThumbUpFragment, Context context) {
        super(1);
        this.fragment = feedThumbUpFragment;
        this.context = context;
    }
}
