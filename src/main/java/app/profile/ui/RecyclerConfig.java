package app.profile.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.display.DensityUtils;
import j0.t.d.k;

/**
 * Stateless shared instance. Mode 2 is OVER_SCROLL_NEVER. The padding is 16 dp on the left, top
 * and right, with none at the bottom, so the last item reaches the bottom edge.
 */
public final class RecyclerConfig extends j0.t.d.l implements j0.t.c.l {
    public static final RecyclerConfig INSTANCE = new RecyclerConfig();

    public RecyclerConfig() {
        super(1);
    }

    @Override
    public Object i(Object o) {
        ViewGroup group = (EpoxyRecyclerView) o;
        k.e(group, "$receiver");
        group.setOverScrollMode(2);
        float pad = 16;
        group.setPadding(DensityUtils.dpToPx(pad), DensityUtils.dpToPx(pad), DensityUtils.dpToPx(pad), 0);
        return j0.m.a;
    }
}
