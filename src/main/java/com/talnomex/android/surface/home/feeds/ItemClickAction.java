/*
 * Click callback for one party row. When run, it hands that row's party to the controller's item
 * listener, and it does nothing if the listener is null.
 */
package com.talnomex.android.surface.home.feeds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.imsdk.session.party.PartyInfo;

public final class ItemClickAction extends Lambda implements Function0 {
    public final PartyInfo partyInfo;
    public final PartysPage.Controller controller;

    public ItemClickAction(int index, PartyInfo partyInfo, PartysPage.Controller controller) {
        super(0);
        this.partyInfo = partyInfo;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // On the party page this listener opens the party, because the page sets it on every
        // controller it creates.
        Function1<PartyInfo, Unit> onItemClick = this.controller.getOnItemClick();
        if (onItemClick != null) {
            onItemClick.invoke(this.partyInfo);
        }
        return Unit.INSTANCE;
    }
}
