package app.mine.detail;

import j0.t.c.p;

import java.util.List;

import pub.fury.im.features.user.UserInfoRich;

/**
 * Pairs user info with the photo list. Either may be null and is kept as it is.
 */
public final class UserInfoPairCreator extends j0.t.d.l implements p {
    public static final UserInfoPairCreator INSTANCE = new UserInfoPairCreator();

    public UserInfoPairCreator() {
        super(2);
    }

    @Override
    public Object y(Object obj, Object obj2) {
        UserInfoRich userInfoRich = (UserInfoRich) obj;
        List list = (List) obj2;
        return new j0.f_2<>(userInfoRich, list);
    }
}
