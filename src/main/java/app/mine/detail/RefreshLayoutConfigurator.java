/*
 * Turns off pull-down refresh on the page's SmartRefreshLayout and leaves its other settings
 * alone. MineDetailPage applies the INSTANCE through configureRefreshLayout.
 */
package app.mine.detail;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshLayoutConfigurator extends Lambda implements Function1 {
    public static final RefreshLayoutConfigurator INSTANCE = new RefreshLayoutConfigurator();

    @Override
    public Object invoke(Object obj) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
        // Only the refresh gesture is disabled here. Loading more is left as it is.
        smartRefreshLayout.setEnableRefresh(false);
        return Unit.INSTANCE;
    }

    public RefreshLayoutConfigurator() {
        super(1);
    }
}
