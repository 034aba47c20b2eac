/*
 * Applied to a numeric position, launches a MoreActionCoroutine for it on the session page and
 * returns before the coroutine finishes.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageRefreshAction extends Lambda implements Function1 {
    public final Chat2SessionPage page;

    public PageRefreshAction(Chat2SessionPage page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted and converted with intValue; for example, a Long 5 becomes 5.
        int position = ((Number) obj).intValue();
        this.page.launchCoroutine(new MoreActionCoroutine(this, position, null));
        return Unit.INSTANCE;
    }
}
