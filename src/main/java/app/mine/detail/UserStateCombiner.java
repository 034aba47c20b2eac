package app.mine.detail;

import j0.t.c.p;

import java.util.List;

import pub.fury.im.features.user.UserInfoRich;

/**
 * Flattens the pair into a triple with the feeds. A null pair yields null info and photos while
 * the feeds still pass through.
 */
public final class UserStateCombiner extends j0.t.d.l implements p {
    public static final UserStateCombiner INSTANCE = new UserStateCombiner();

    public UserStateCombiner() {
        super(2);
    }

    @Override
    public Object y(Object obj, Object obj2) {
        j0.f_2 pair = (j0.f_2) obj;
        List list = (List) obj2;
        return new j0.i<>(pair != null ? (UserInfoRich) pair.a_4 : null, pair != null ? (List) pair.b : null, list);
    }
}
