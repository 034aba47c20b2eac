/*
 * Zero-argument callback that opens the manualRealNameAuth route through the navigator of its
 * RealNameAuthPage. Every other option of ChatUtilsKt.openUrlWithDefaults keeps its default, and
 * the callback returns Unit.
 */
package app.auth.realname;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.chat.session.ChatUtilsKt;

public final class ManualAuthAction extends Lambda implements Function0 {
    public final RealNameAuthPage page;

    public ManualAuthAction(RealNameAuthPage realNameAuthPage, String str, int i, String str2) {
        super(0);
        this.page = realNameAuthPage;
    }

    @Override
    public Object invoke() {
        ChatUtilsKt.openUrlWithDefaults(RealNameAuthPage.navigatorOf(page), "manualRealNameAuth", null, null, null, 14, null);
        return Unit.INSTANCE;
    }
}
