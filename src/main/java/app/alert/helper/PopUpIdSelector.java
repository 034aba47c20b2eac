/*
 * Key extractor that returns a pop-up's id; it holds no state, so one shared instance serves all
 * uses.
 */
package app.alert.helper;

import kotlin.jvm.internal.Intrinsics;

public final class PopUpIdSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    @Override
    public Object invoke(Object value) {
        PopUpBase $receiver = (PopUpBase) value;
        // A null pop-up throws here instead of yielding a null key.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        return $receiver.id;
    }

    public static final PopUpIdSelector INSTANCE = new PopUpIdSelector();

    public PopUpIdSelector() {
        super(1);
    }

}
