package app.mine.detail;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Stateless, so one shared instance serves every page that applies it to its SmartRefreshLayout.
 */
public final class RefreshLayoutConfigurator extends j0.t.d.l implements j0.t.c.l {
    public static final RefreshLayoutConfigurator INSTANCE = new RefreshLayoutConfigurator();

    @Override
    public Object i(Object obj) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) obj;
        j0.t.d.k.e(smartRefreshLayout, "$receiver");
        smartRefreshLayout.B = false;
        return j0.m.a;
    }

    public RefreshLayoutConfigurator() {
        super(1);
    }
}
