package app.discover.feed;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton making the same two calls, finishRefresh(true) then resetNoMoreData(), in that order on the given
 * layout.
 */
public final class EnableLoadMoreConfig extends Lambda implements Function1 {
    public static final EnableLoadMoreConfig instance = new EnableLoadMoreConfig();

    public EnableLoadMoreConfig() {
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
