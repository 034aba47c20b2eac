/*
 * Handles a tap on the profile fragment's bottom-bar button by calling ProfileFragment.openProfile
 * on the held fragment. The call runs in a block started on the main dispatcher. When
 * disableOnClick is set, the tapped view is made unclickable first and then made clickable again
 * after reenableDelay.
 */
package app.profile.ui;

import android.view.View;
import android.widget.Button;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class MyUserButtonClickListener implements View.OnClickListener {
    public final View clickedView;
    public final boolean disableOnClick;
    /**
     * Cast to Button inside the block before the fragment call.
     */
    public final View buttonView;
    public final long reenableDelay;
    /**
     * The fragment passed to openProfile; it is held for the listener's lifetime.
     */
    public final ProfileFragment myUserPage;

    public MyUserButtonClickListener(View clickedView, boolean disableOnClick, View buttonView, long reenableDelay, ProfileFragment myUserPage) {
        this.clickedView = clickedView;
        this.disableOnClick = disableOnClick;
        this.buttonView = buttonView;
        this.reenableDelay = reenableDelay;
        this.myUserPage = myUserPage;
    }

    @Override
    public void onClick(View v) {
        // Keeps further taps from counting as clicks until the posted re-enable runs.
        if (disableOnClick) clickedView.setClickable(false);

        @DebugMetadata(c = "com.exampleco.android.features.me.MyUserPage$initBottomBar$$inlined$OnClick$1$1", f = "MyUserPage.kt", l = {}, m = "invokeSuspend")
        final class ClickBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            ClickBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each start gets a new block tied to the given continuation; the value argument
                // is unused.
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ClickBlock(completion);
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Creates a block and runs its body straight away with Unit.
                return ((ClickBlock) (Continuation) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The resume value must pass this check before openProfile is called.
                AppUtils.throwOnFailure(result);

                Button button = (Button) buttonView;
                // All the work of this click is handed to the fragment's static helper.
                ProfileFragment.openProfile(myUserPage);
                return Unit.INSTANCE;
            }
        }

        // Started on the main dispatcher, so the fragment is used on the UI thread.
        AppUtils.startAsync$default(AppUtils.createScope(Dispatchers.getMain()), null, null, new ClickBlock(null), 3, null);
        if (disableOnClick) {
            // The delay counts from the click, whatever openProfile goes on to do.
            clickedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    clickedView.setClickable(true);
                }
            }, reenableDelay);
        }
    }
}
