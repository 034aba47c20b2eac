package app.profile.ui;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared instance configures the refresh layout for every page. It enables
 * load-more and disables refresh.
 */
public final class RefreshLayoutConfig extends Lambda implements Function1 {
    public static final RefreshLayoutConfig INSTANCE = new RefreshLayoutConfig();

    public RefreshLayoutConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        SmartRefreshLayout layout = (SmartRefreshLayout) o;
        Intrinsics.checkNotNullParameter(layout, "$receiver");
        layout.setEnableLoadMore(true);
        layout.setEnableRefresh(false);
        return Unit.INSTANCE;
    }
}
