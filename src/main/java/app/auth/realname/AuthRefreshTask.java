/*
 * Zero-argument callback that, when run, asks its IdCardPage to launch a refresh, passing a new
 * AuthRefreshContinuation built with this task, and then returns Unit.
 */
package app.auth.realname;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuthRefreshTask extends Lambda implements Function0 {
    public final IdCardPage page;

    public AuthRefreshTask(IdCardPage idCardPage, String str, int i, String str2) {
        super(0);
        this.page = idCardPage;
    }

    @Override
    public Object invoke() {
        page.launchRefresh(new AuthRefreshContinuation(this, null));
        return Unit.INSTANCE;
    }
}
