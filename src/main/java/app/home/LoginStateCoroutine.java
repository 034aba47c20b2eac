/*
 * Reacts to a change in login state. After a login, it installs a callback in
 * LoginPopUps.onLoginChanged that routes to "/home" unless a login or register route is current.
 * After a logout, it removes that callback and resets state held across the app. That state
 * includes PlaygroundUtils fields and their popup job, the voice duration, the session manager,
 * the user view model fields, pending broadcast items, the match, real-time popups and the guide.
 * invoke builds a fresh instance with the given continuation and runs invokeSuspend on it at once,
 * so both paths run the same body.
 */
package app.home;

import com.talnomex.android.features.alert.helper.RealTimePopUpController;

import app.profile.ui.UserViewModel;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talnomex.android.features.home.MainActivity$setupModels$3$2", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class LoginStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SetupModelsCallback host;
    // Fixed at construction. The branch taken in invokeSuspend depends only on this value.
    public final boolean loggedIn;

    @Override
    public final Object invokeSuspend(Object o) {
        app.util.AppUtils.throwOnFailure(o);
        if (loggedIn) {
            app.popup.LoginPopUps popUps = app.popup.LoginPopUps.INSTANCE;
            // Sends the user home unless a login or register page is open
            final class HomeRedirectCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object o) {
                    ((Boolean) o).booleanValue();
                    // The redirect is skipped while any of four routes is current: "mobileLogin",
                    // "register", "mobileLoginA" or "registerA".
                    if (!host.activity.getRouter().isCurrent("mobileLogin") && !host.activity.getRouter().isCurrent("register")
                            && !host.activity.getRouter().isCurrent("mobileLoginA") && !host.activity.getRouter().isCurrent("registerA")) {
                        app.chat.session.ChatUtilsKt.openRouteWithDefaults(host.activity.getRouter(), "/home", null, null, null, 14, null);
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public HomeRedirectCallback() {
                    super(1);
                }
            }
            // Assigning the field replaces any earlier callback, so only the one from the latest
            // login is held.
            app.popup.LoginPopUps.onLoginChanged = new HomeRedirectCallback();
        } else {
            app.popup.LoginPopUps popUps = app.popup.LoginPopUps.INSTANCE;
            // With the callback cleared, a later login change no longer triggers the home redirect
            // after logout.
            app.popup.LoginPopUps.onLoginChanged = null;
            PlaygroundUtils utils = PlaygroundUtils.INSTANCE;
            kotlinx.coroutines.Job job = PlaygroundUtils.popUpJob;
            if (job != null) {
                // The running popup job is cancelled before its reference is dropped. Otherwise it
                // could keep running with no handle left to stop it.
                app.util.AppUtils.cancelJob(job, null, 1, null);
            }
            PlaygroundUtils.popUpJob = null;
            PlaygroundUtils.longitude = "";
            PlaygroundUtils.latitude = "";
            PlaygroundUtils.recommendEnabled = false;
            PlaygroundUtils.dashboard = null;
            host.activity.getVoiceViewModel().duration.setValue(0L);
            app.match.SessionManager.INSTANCE.clear();
            UserViewModel userViewModel = host.activity.getImViewModel();
            userViewModel.userInfo.setValue(null);
            userViewModel.photos.setValue(null);
            androidx.lifecycle.MutableLiveData<Integer> fansCount = userViewModel.fansCount;
            // One boxed zero is shared by fansCount and followCount.
            Integer integer = 0;
            fansCount.setValue(integer);
            userViewModel.followCount.setValue(integer);
            userViewModel.userProps.setValue(null);
            userViewModel.userSetting.setValue(null);
            userViewModel.interestTags.setValue(null);
            userViewModel.hobbies.setValue(null);
            userViewModel.emotionalQAs.setValue(null);
            userViewModel.authStatus.setValue(null);
            PendingRegistry registry = PendingRegistry.instance;
            // The list of pending broadcast items is static, so it is emptied here to keep items
            // from one session out of the next.
            PendingRegistry.items.clear();
            app.eldevel.EldeVelHolder.INSTANCE.stopMatch();
            if (RealTimePopUpController.Companion == null) {
                throw null;
            }
            // The queued alerts and the showing flag are reset together, so the controller starts
            // the next session empty and idle.
            RealTimePopUpController.pendingAlerts.clear();
            RealTimePopUpController.isShowing = false;
            host.activity.clearGuide();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // The body runs on a new instance built with this instance's host and loggedIn, using Unit
        // as the result to resume with.
        return new LoginStateCoroutine(host, loggedIn, completion).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public LoginStateCoroutine(SetupModelsCallback host, boolean loggedIn, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = host;
        this.loggedIn = loggedIn;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object o, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // create copies host and loggedIn into a new instance for each launch.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoginStateCoroutine(host, loggedIn, completion);
    }
}
