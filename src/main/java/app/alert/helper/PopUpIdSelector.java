package app.alert.helper;

import j0.t.d.k;

/**
 * Maps a pop-up to its id. It holds no state, so the single INSTANCE can be shared.
 */
public final class PopUpIdSelector extends j0.t.d.l implements j0.t.c.l {

    @Override
    public Object i(Object value) {
        PopUpBase $receiver = (PopUpBase) value;
        k.e($receiver, "$receiver");
        return $receiver.id;
    }

    public static final PopUpIdSelector INSTANCE = new PopUpIdSelector();

    public PopUpIdSelector() {
        super(1);
    }

}
