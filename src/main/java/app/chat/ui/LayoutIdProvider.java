/*
 * Supplies a fixed resource id as a no-argument function through one shared, stateless INSTANCE.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdProvider extends Lambda implements Function0 {
    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    public LayoutIdProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // resource id
        return 2131362675;
    }
}
