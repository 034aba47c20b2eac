/*
 * Handles a tap on a text container on the "me" page by opening the "myUserPage" route with the
 * navigator of the page held by the observer. It follows the same pattern as the other listeners:
 * it can make the tapped view unclickable, starts a navigation block on the main dispatcher, and
 * posts a re-enable after reenableDelay when disableOnClick is set.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class MePageTextClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    /**
     * Cast to LinearLayout inside the block before navigation.
     */
    public final View containerView;
    public final long reenableDelay;
    /**
     * Supplies the page whose navigator opens "myUserPage".
     */
    public final MePage.UserInfoObserver mePage;

    public MePageTextClickListener(View clickedView, boolean disableOnClick, View containerView, long reenableDelay, MePage.UserInfoObserver mePage) {
        this.clickedView = clickedView;
        this.disableOnClick = disableOnClick;
        this.containerView = containerView;
        this.reenableDelay = reenableDelay;
        this.mePage = mePage;
    }

    @Override
    public void onClick(View v) {
        // Stops repeat taps from opening the route twice while the view stays unclickable.
        if (disableOnClick) clickedView.setClickable(false);

        @DebugMetadata(c = "com.exampleco.android.features.me.MePage$onViewCreated$6$$special$$inlined$OnClick$3$1", f = "MePage.kt", l = {}, m = "invokeSuspend")
        final class ClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ClickBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // A new block is made for each start, bound to the supplied continuation.
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickBlock(completion);
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Runs the body of a new block immediately with Unit as the resume value.
                return ((ClickBlock) (Continuation) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The check comes before any navigation, so the route opens only if it passes.
                AppUtils.throwOnFailure(result);

                LinearLayout layout = (LinearLayout) containerView;
                // Uses the same destination as the image listener on this page.
                ChatUtilsKt.openUrlWithDefaults(MePage.getNavigator(mePage.page), "myUserPage", null, null, null, 14, null);
                return Unit.INSTANCE;
            }
        }

        // The scope's main dispatcher keeps navigation on the UI thread.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickBlock(null), 3, null);
        if (disableOnClick) {
            // The re-enable is measured from the click, not from navigation completing.
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickedView.setClickable(true);
                }
            }, reenableDelay);
        }
    }
}
