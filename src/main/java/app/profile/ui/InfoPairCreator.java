package app.profile.ui;

import j0.f_2;

import java.util.List;

import pub.fury.im.features.user.UserInfoRich;

/**
 * Combines the two sources into a pair, user info first and feed list second. UserDetailFragment's
 * observer reads them in that order.
 */
public final class InfoPairCreator extends j0.t.d.l implements j0.t.c.p {
    public static final InfoPairCreator INSTANCE = new InfoPairCreator();

    public InfoPairCreator() {
        super(2);
    }

    @Override
    public Object y(Object p1, Object p2) {
        UserInfoRich user = (UserInfoRich) p1;
        List feed = (List) p2;
        return new f_2<>(user, feed);
    }
}
