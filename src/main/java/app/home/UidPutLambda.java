/*
 * Writes the held uids string into a given map under the key "uids", replacing any earlier value,
 * and returns Unit. A null map fails the non-null check.
 */
package app.home;

import java.util.Map;

public final class UidPutLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String uids;

    @Override
    public Object invoke(Object o) {
        Map map = (Map) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$receiver");
        map.put("uids", uids);
        return kotlin.Unit.INSTANCE;
    }

    public UidPutLambda(String uids) {
        super(1);
        this.uids = uids;
    }
}
