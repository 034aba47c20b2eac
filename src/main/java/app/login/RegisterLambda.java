/*
 * Callback that takes an ApiResult and launches WxLoginCoroutine for that result on the owning
 * RegisterPage.
 */
package app.login;

import app.util.AppUtils;
import app.net.ApiResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterLambda extends Lambda implements Function1 {
    public final RegisterPage owner;

    public RegisterLambda(RegisterPage registerPage) {
        super(1);
        this.owner = registerPage;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult = (ApiResult) o;
        // A new WxLoginCoroutine carrying this result is built for every call, so earlier results
        // are not reused.
        AppUtils.launchOn$default(this.owner, null, null, 0L, new WxLoginCoroutine(this.owner, apiResult), 7, null);
        return Unit.INSTANCE;
    }
}
