/*
 * Sets up the page's EpoxyRecyclerView: 8 dp of spacing between items, and padding of 16 on each
 * side, 8 on top and none at the bottom. MineDetailPage applies the single INSTANCE through
 * configureRecyclerView.
 */
package app.mine.detail;

import com.airbnb.epoxy.EpoxyRecyclerView;

import display.util.Dimens;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpoxyRecyclerConfigurator extends Lambda implements Function1 {
    public static final EpoxyRecyclerConfigurator INSTANCE = new EpoxyRecyclerConfigurator();

    @Override
    public Object invoke(Object obj) {
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) obj;
        Intrinsics.checkNotNullParameter(epoxyRecyclerView, "$receiver");
        epoxyRecyclerView.setItemSpacingDp(8);
        // The side padding is the same on left and right. Each value goes through Dimens.dp before
        // setPadding, which takes pixels.
        float horizontal = 16;
        epoxyRecyclerView.setPadding(Dimens.dp(horizontal), Dimens.dp(8), Dimens.dp(horizontal), 0);
        return Unit.INSTANCE;
    }

    public EpoxyRecyclerConfigurator() {
        super(1);
    }
}
