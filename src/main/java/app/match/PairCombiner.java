/*
 * Pairs the users list with the Long value, so that combineLiveData in MatchRecommendFragment can
 * emit both as one Pair. Either side may be null and is kept as it is.
 */
package app.match;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PairCombiner extends Lambda implements Function2 {
    public static final PairCombiner INSTANCE = new PairCombiner();

    public PairCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts to List and Long; any other type throws ClassCastException.
        return invoke((List) o, (Long) o1);
    }

    public Pair<List, Long> invoke(List list, Long l) {
        return new Pair<>(list, l);
    }
}
