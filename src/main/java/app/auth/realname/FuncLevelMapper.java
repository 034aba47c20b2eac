/*
 * Fills a map with the unlock level of one function id and with the id itself. The level comes
 * from the shared AclConfig.levelInfo, which has one field for each of the ids 17 through 24. The
 * caller passes the map in as the receiver.
 */
package app.auth.realname;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.platform.AclConfig;
import pub.fury.platform.conf.AclFuncAvailableLevelInfo;

public final class FuncLevelMapper extends Lambda implements Function1 {
    /**
     * Function id fixed at construction; it picks the level field and is also written under
     * unlock_func_name.
     */
    public final int funcId;

    public FuncLevelMapper(int i) {
        super(1);
        this.funcId = i;
    }

    @Override
    public Object invoke(Object o) {
        Map map2 = (Map) o;
        Intrinsics.checkNotNullParameter(map2, "$receiver");
        int funcId = this.funcId;
        AclFuncAvailableLevelInfo levelInfo = AclConfig.levelInfo;
        // Level required to unlock the given function; 0 when no configuration is loaded.
        int level = 0;
        if (levelInfo != null) {
            // An id outside 17 to 24 goes to default and keeps level 0. For example, if
            // func20Level is 3, id 20 gives unlock_level 3 and unlock_func_name 20.
            switch (funcId) {
                case 17:
                    level = levelInfo.func17Level;
                    break;
                case 18:
                    level = levelInfo.func18Level;
                    break;
                case 19:
                    level = levelInfo.func19Level;
                    break;
                case 20:
                    level = levelInfo.func20Level;
                    break;
                case 21:
                    level = levelInfo.func21Level;
                    break;
                case 22:
                    level = levelInfo.func22Level;
                    break;
                case 23:
                    level = levelInfo.func23Level;
                    break;
                case 24:
                    level = levelInfo.func24Level;
                    break;
                default:
                    break;
            }
        }
        // Map.put replaces any earlier values under these two keys, and both ints are boxed to
        // Integer.
        map2.put("unlock_level", level);
        map2.put("unlock_func_name", this.funcId);
        return Unit.INSTANCE;
    }
}
