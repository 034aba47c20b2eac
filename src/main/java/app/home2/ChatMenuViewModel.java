package app.home2;

import d0.p.k0_2;
import d0.p.x;

/**
 * Holds whether the chat menu item is selected. It starts false and is set on every menu tap.
 */
public final class ChatMenuViewModel extends k0_2 {
    public final x<Boolean> chatSelected = new x<>(Boolean.FALSE);
}
