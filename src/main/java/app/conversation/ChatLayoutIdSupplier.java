package app.conversation;

import com.talnomex.android.R;

/**
 * Returns R.id.inputPanel, the same id as FreeChatLayoutIdSupplier.
 */
public final class ChatLayoutIdSupplier extends j0.t.d.l implements j0.t.c.a {
    public static final ChatLayoutIdSupplier INSTANCE = new ChatLayoutIdSupplier();

    public final int invoke() {
        return R.id.inputPanel;
    }

    public ChatLayoutIdSupplier() {
        super(0);
    }

    @Override
    public Object b() {
        return this.invoke();
    }
}
