/*
 * Click listener that sends a tapped party to its page's openParty, which launches a task to open
 * that party.
 */
package com.talnomex.android.surface.home.feeds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.imsdk.session.party.PartyInfo;

public final class PartyClickListener extends Lambda implements Function1 {
    public final PartysPage page;

    public PartyClickListener(PartysPage page) {
        super(1);
        this.page = page;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument must be a PartyInfo, or the cast throws.
        PartyInfo partyInfo = (PartyInfo) obj;
        PartysPage.openParty(this.page, partyInfo);
        return Unit.INSTANCE;
    }
}
