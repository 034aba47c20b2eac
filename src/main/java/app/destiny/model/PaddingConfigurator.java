/*
 * A shared, stateless function that DestinyFragment applies to its EpoxyRecyclerView after the
 * view is created. It sets the padding, through Dimens.dp, to 16 dp left, 16 dp top, 8 dp right
 * and 0 dp bottom, and sets 4 dp spacing between items.
 */
package app.destiny.model;

import com.airbnb.epoxy.EpoxyRecyclerView;
import display.util.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaddingConfigurator extends Lambda<Unit> implements Function1<EpoxyRecyclerView, Unit> {
    public static final PaddingConfigurator INSTANCE = new PaddingConfigurator();

    public PaddingConfigurator() {
        super(1);
    }

    public final Unit invoke(EpoxyRecyclerView epoxyRecyclerView) {
        EpoxyRecyclerView epoxyRecyclerView2 = epoxyRecyclerView;
        epoxyRecyclerView2.setPadding(Dimens.dp(16), Dimens.dp(16), Dimens.dp(8), Dimens.dp(0));
        epoxyRecyclerView2.setItemSpacingDp(4);
        return Unit.INSTANCE;
    }
}
