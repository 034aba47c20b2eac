/*
 * Kotlin function object with no parameters, shared through INSTANCE; it returns the same id as
 * ChatLayoutIdSupplier.
 */
package app.conversation;

import com.talnomex.android.R;

/**
 * Always supplies R.id.inputPanel, boxed by invoke().
 */
public final class FreeChatLayoutIdSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FreeChatLayoutIdSupplier INSTANCE = new FreeChatLayoutIdSupplier();

    @Override
    public final Object invoke() {
        return R.id.inputPanel;
    }

    public FreeChatLayoutIdSupplier() {
        super(0);
    }
}
