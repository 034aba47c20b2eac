/*
 * Combines a user info value and a feed list into one Pair; UserDetailFragment passes the shared
 * INSTANCE to combineLiveData so its observer receives both together.
 */
package app.profile.ui;

import kotlin.Pair;
import java.util.List;

import pub.fury.im.features.user.UserInfoRich;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class InfoPairCreator extends Lambda implements Function2 {
    public static final InfoPairCreator INSTANCE = new InfoPairCreator();

    public InfoPairCreator() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        UserInfoRich user = (UserInfoRich) p1;
        List feed = (List) p2;
        return new Pair<>(user, feed);
    }
}
