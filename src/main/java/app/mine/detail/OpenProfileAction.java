/*
 * Function0 that opens the "profile" route through the stored page's navigator, with no parameter
 * map, and returns Unit.
 */
package app.mine.detail;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenProfileAction extends Lambda implements Function0 {
    public final MineDetailPage page;

    @Override
    public Object invoke() {
        Router2 navigator = MineDetailPage.getNavigator(this.page);
        ChatUtilsKt.openUrlWithDefaults(navigator, "profile", null, null, null, 14, null);
        return Unit.INSTANCE;
    }

    /**
     * Only the page is captured, so the navigator is looked up each time invoke runs, not at
     * construction.
     */
    public OpenProfileAction(MineDetailPage page) {
        super(0);
        this.page = page;
    }
}
