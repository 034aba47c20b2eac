/*
 * Handles a Boolean result: it blocks back presses on the owning RegisterPage and launches
 * AutoClickWechatLogin with the value.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultLambda extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final RegisterPage owner;

    public ResultLambda(RegisterPage registerPage) {
        super(1);
        this.owner = registerPage;
    }

    @Override
    public Unit invoke(Boolean bool) {
        // A null result is treated as false.
        final boolean booleanValue = bool != null ? bool.booleanValue() : false;
        RegisterPage registerPage = this.owner;
        // The flag is set before the task is launched, so back presses are already blocked when
        // the task starts.
        registerPage.backPressBlocked = true;
        registerPage.launchTask(new AutoClickWechatLogin(registerPage, booleanValue));
        return Unit.INSTANCE;
    }
}
