/*
 * Callback that takes an ApiResult and launches a coroutine on the owning MobileLoginPage that
 * runs WxLoginContinuation for that result.
 */
package app.login;

import app.util.AppUtils;
import app.net.ApiResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchLambda extends Lambda implements Function1 {
    public final MobileLoginPage owner;

    public LaunchLambda(MobileLoginPage mobileLoginPage) {
        super(1);
        this.owner = mobileLoginPage;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult = (ApiResult) o;
        // The lambda captures this result, so each call launches with its own ApiResult.
        AppUtils.launchOn$default(this.owner, null, null, 0L, (scope, completion) -> new WxLoginContinuation(this, apiResult).invoke(completion), 7, null);
        return Unit.INSTANCE;
    }
}
