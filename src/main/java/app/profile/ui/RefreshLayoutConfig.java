package app.profile.ui;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import j0.t.d.k;

/**
 * Stateless, so one shared instance configures the refresh layout for every page. It sets F(true)
 * and clears B.
 */
public final class RefreshLayoutConfig extends j0.t.d.l implements j0.t.c.l {
    public static final RefreshLayoutConfig INSTANCE = new RefreshLayoutConfig();

    public RefreshLayoutConfig() {
        super(1);
    }

    @Override
    public Object i(Object o) {
        SmartRefreshLayout layout = (SmartRefreshLayout) o;
        k.e(layout, "$receiver");
        layout.F(true);
        layout.B = false;
        return j0.m.a;
    }
}
