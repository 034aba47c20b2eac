package app.discover.feed;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton. It performs the same finishRefresh(true) then resetNoMoreData() calls as the enable configs, in that
 * order.
 */
public final class ResetRefreshConfig extends Lambda implements Function1 {
    public static final ResetRefreshConfig instance = new ResetRefreshConfig();

    public ResetRefreshConfig() {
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
