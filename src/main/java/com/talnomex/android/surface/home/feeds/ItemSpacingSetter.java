/*
 * Shared single callback that sets 8 dp spacing between the items of the Epoxy recycler view it is
 * given.
 */
package com.talnomex.android.surface.home.feeds;

import com.airbnb.epoxy.EpoxyRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemSpacingSetter extends Lambda implements Function1 {
    public static final ItemSpacingSetter INSTANCE = new ItemSpacingSetter();

    public ItemSpacingSetter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument must be an EpoxyRecyclerView, otherwise the cast throws.
        EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) obj;
        recyclerView.setItemSpacingDp(8);
        return Unit.INSTANCE;
    }
}
