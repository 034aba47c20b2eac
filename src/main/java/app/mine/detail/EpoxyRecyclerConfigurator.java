package app.mine.detail;

import com.airbnb.epoxy.EpoxyRecyclerView;

import common.ui.Dimens;

/**
 * Stateless shared instance that sets spacing and padding on the page's list.
 */
public final class EpoxyRecyclerConfigurator extends j0.t.d.l implements j0.t.c.l {
    public static final EpoxyRecyclerConfigurator INSTANCE = new EpoxyRecyclerConfigurator();

    @Override
    public Object i(Object obj) {
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) obj;
        j0.t.d.k.e(epoxyRecyclerView, "$receiver");
        // Items sit 8dp apart, with 16dp sides, an 8dp top and no bottom padding.
        epoxyRecyclerView.setItemSpacingDp(8);
        float horizontal = 16;
        epoxyRecyclerView.setPadding(Dimens.dp(horizontal), Dimens.dp(8), Dimens.dp(horizontal), 0);
        return j0.m.a;
    }

    public EpoxyRecyclerConfigurator() {
        super(1);
    }
}
