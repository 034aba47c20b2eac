/*
 * Sets up a SmartRefreshLayout for paging. Load-more is turned on, and auto load-more lets the
 * layout start loading when the list reaches its end, without a pull. The single INSTANCE holds no
 * state and is shared.
 */
package app.match;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshLayoutConfigurer extends Lambda implements Function1 {
    public static final RefreshLayoutConfigurer INSTANCE = new RefreshLayoutConfigurer();

    public RefreshLayoutConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((SmartRefreshLayout) o);
        return Unit.INSTANCE;
    }

    public void invoke(SmartRefreshLayout smartRefreshLayout) {
        // Rejects a null layout before touching it.
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
    }
}
