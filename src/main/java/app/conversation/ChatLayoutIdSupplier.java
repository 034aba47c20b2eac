/*
 * Supplies the view id R.id.inputPanel through one shared, argument-free Kotlin function object
 * reached as INSTANCE; each invoke returns the same boxed id.
 */
package app.conversation;

import com.talnomex.android.R;

public final class ChatLayoutIdSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ChatLayoutIdSupplier INSTANCE = new ChatLayoutIdSupplier();

    @Override
    public final Object invoke() {
        return R.id.inputPanel;
    }

    public ChatLayoutIdSupplier() {
        super(0);
    }
}
