/*
 * Joins the latest user info and photo list into one Pair, the first step of the page's combined
 * stream.
 */
package app.mine.detail;

import java.util.List;

import pub.fury.im.features.user.UserInfoRich;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UserInfoPairCreator extends Lambda implements Function2 {
    public static final UserInfoPairCreator INSTANCE = new UserInfoPairCreator();

    public UserInfoPairCreator() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        UserInfoRich userInfoRich = (UserInfoRich) obj;
        List list = (List) obj2;
        // No null checks are done, so a null user info or list is carried into the Pair as it is.
        return new Pair<>(userInfoRich, list);
    }
}
