package app.discover.feed;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton: one instance serves every layout. It calls finishRefresh(true) and then resetNoMoreData() on the
 * layout, in that order.
 */
public final class EnableRefreshConfig extends Lambda implements Function1 {
    public static final EnableRefreshConfig instance = new EnableRefreshConfig();

    public EnableRefreshConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
        // A null layout throws here, before either call is made on it.
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
        smartRefreshLayout.finishRefresh(true);


        smartRefreshLayout.resetNoMoreData();

        return Unit.INSTANCE;
    }
}
