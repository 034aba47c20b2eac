/*
 * Flattens the user-and-photos Pair plus the feed list into one Triple that the page's observer
 * reads. A null Pair makes the first two parts null.
 */
package app.mine.detail;

import java.util.List;

import pub.fury.im.features.user.UserInfoRich;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UserStateCombiner extends Lambda implements Function2 {
    public static final UserStateCombiner INSTANCE = new UserStateCombiner();

    public UserStateCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        List list = (List) obj2;
        // The feed list is always passed through, so feed updates reach the controller before user
        // info arrives.
        return new Triple<>(pair != null ? (UserInfoRich) pair.getFirst() : null, pair != null ? (List) pair.getSecond() : null, list);
    }
}
