package app.conversation;

import com.talnomex.android.R;

/**
 * Always supplies R.id.inputPanel. b() returns that id boxed.
 */
public final class FreeChatLayoutIdSupplier extends j0.t.d.l implements j0.t.c.a {
    public static final FreeChatLayoutIdSupplier INSTANCE = new FreeChatLayoutIdSupplier();

    public final int invoke() {
        return R.id.inputPanel;
    }

    public FreeChatLayoutIdSupplier() {
        super(0);
    }

    @Override
    public Object b() {
        return this.invoke();
    }
}
