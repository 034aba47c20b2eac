/*
 * Decides whether the main activity is in a state where something may be shown to a logged-in
 * user. invoke runs its checks in a fixed order and stops at the first one that fails. The order
 * is: login flag, guide showing, call manager available, current route is a modal, current route
 * is a call route or "web", and fragment state saved. When AppConfig2.debug is set, the failing
 * reason is logged under the tag CONDITION_CHECK. The answer is returned as a boxed Boolean.
 */
package app.home;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnomex.android.features.home.MainActivity;

public final class LoginStateCondition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SetupModelsCallback host;
    /**
     * Captured when the lambda is built, so invoke judges the login state as of creation, not as
     * of the call.
     */
    public final boolean loggedIn;

    // True only when logged in and nothing on screen (guide, modal, call, web, saved state) is in the way
    @Override
    public Object invoke() {
        MainActivity activity = host.activity;
        boolean loggedIn = this.loggedIn;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        boolean result = false;
        if (!loggedIn) {
            if (app.config.AppConfig2.debug) {
                Log.d("CONDITION_CHECK", "reason not login".toString());
            }
        } else if (activity.guideShown.get()) {
            if (app.config.AppConfig2.debug) {
                Log.d("CONDITION_CHECK", "guid is showing".toString());
            }
        } else if (!app.chat.session.call.MatchConfig.callManager.isAvailable()) {
            if (app.config.AppConfig2.debug) {
                Log.d("CONDITION_CHECK", "call manager is not available".toString());
            }
        } else {
            app.router.Router2 router = activity.getRouter();
            // The modal test comes before the route-name tests, so any ModalFragment on top fails
            // whatever its route name is.
            if (router.getCurrent() instanceof lib.ui.router.modal.ModalFragment) {
                if (app.config.AppConfig2.debug) {
                    Log.d("CONDITION_CHECK", "current is modal".toString());
                }
            } else {
                Fragment current = router.getCurrent();
                String currentName;
                // With no current fragment, the name is null. Null matches none of the names
                // below, so the route checks pass.
                if (current != null) {
                    currentName = app.base.ui.navigation.RouteUtils.routeName(current);
                } else {
                    currentName = null;
                }
                // The inner expression is 1 when the name is "ttCall" or "ttCallUIFu" and 0
                // otherwise. For example, "ttCallUIFu" gives 1, so the check fails with "current
                // in call".
                if ((!kotlin.jvm.internal.Intrinsics.areEqual(currentName, "ttCall") && !kotlin.jvm.internal.Intrinsics.areEqual(currentName, "ttCallUIFu") ? 0 : 1) != 0) {
                    if (app.config.AppConfig2.debug) {
                        Log.d("CONDITION_CHECK", "current in call".toString());
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(currentName, "web")) {
                    if (app.config.AppConfig2.debug) {
                        Log.d("CONDITION_CHECK", "current in web".toString());
                    }
                } else {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manager, "activity.supportFragmentManager");
                    // Once the activity has saved its state, fragment transactions committed
                    // normally throw IllegalStateException. The condition reports false in that
                    // window.
                    if (manager.isStateSaved()) {
                        if (app.config.AppConfig2.debug) {
                            Log.d("CONDITION_CHECK", "fragment is state saved".toString());
                        }
                    } else {
                        result = true;
                    }
                }
            }
        }
        // Starts as false, and only the final branch sets it to true, so every failed check
        // returns false.
        return result;
    }

    public LoginStateCondition(SetupModelsCallback host, boolean loggedIn) {
        super(0);
        this.host = host;
        this.loggedIn = loggedIn;
    }
}
