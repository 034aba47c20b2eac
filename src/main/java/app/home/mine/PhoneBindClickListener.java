/*
 * Handles a tap on the phone row. When guarding, it disables the row, launches a main-thread
 * coroutine that opens the bindmobileA route only if no phone was bound, and re-enables the row
 * after the delay. Unlike the authentication rows it reads no live status: the bound flag is fixed
 * at construction from the session user that onViewCreated read once. Binding a phone elsewhere
 * therefore changes this rule only after the view is rebuilt.
 */
package app.home.mine;

import android.view.View;

import app.chat.session.ChatUtilsKt;

import kotlinx.coroutines.Dispatchers;

public final class PhoneBindClickListener implements View.OnClickListener {
    public final long $delayMillis;
    public final boolean $guardClicks;
    public final boolean $isPhoneBound;
    public final View $target;
    public final AuthenticationPage $this_onViewCreated;
    public final View $this_onClick;

    /**
     * Same argument order as the other row listeners, with the bound flag added last.
     */
    public PhoneBindClickListener(View view, boolean z, View view2, long j, AuthenticationPage authenticationPage, boolean z2) {
        this.$target = view;
        this.$guardClicks = z;
        this.$this_onClick = view2;
        this.$delayMillis = j;
        this.$this_onViewCreated = authenticationPage;
        // A null session user arrives here as false, so that case also opens phone binding.
        this.$isPhoneBound = z2;
    }

    @Override
    public final void onClick(View view) {
        if (this.$guardClicks) {
            // Disables the row so repeated taps inside the delay window produce no further
            // coroutines.
            this.$target.setClickable(false);
        }
        // Opens phone binding only while no phone is bound
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talnomex.android.surface.home.mine.AuthenticationPage$onViewCreated$$inlined$OnClick$4$1", f = "AuthenticationPage.kt", l = {}, m = "invokeSuspend")
        final class PhoneBindAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                PhoneBindClickListener listener = PhoneBindClickListener.this;
                // Bound: nothing opens, but the row was still disabled and is re-enabled after the
                // delay. The router comes from AuthenticationPage.getHostActivity, which returns
                // getRouter().
                if (!listener.$isPhoneBound) {
                    ChatUtilsKt.navigate(AuthenticationPage.getHostActivity(listener.$this_onViewCreated), "bindmobileA", null, null, null, 14, null);
                }
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                PhoneBindClickListener listener = PhoneBindClickListener.this;
                completion.getContext();
                kotlin.ResultKt.throwOnFailure(kotlin.Unit.INSTANCE);
                // Same rule as in invokeSuspend. Change both together so direct and resumed runs agree.
                if (!listener.$isPhoneBound) {
                    ChatUtilsKt.navigate(AuthenticationPage.getHostActivity(listener.$this_onViewCreated), "bindmobileA", null, null, null, 14, null);
                }
                return kotlin.Unit.INSTANCE;
            }

            public PhoneBindAction(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                // A new instance bound to the completion; launch runs this one rather than the
                // template passed with a null completion.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new PhoneBindAction(completion);
            }
        }
        // The body is dispatched on Dispatchers.Main in a scope of its own, so navigation happens
        // after onClick returns and outside the fragment's lifecycle.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PhoneBindAction(null));
        if (this.$guardClicks) {
            this.$target.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Runs delayMillis after the tap, 500 ms as passed by AuthenticationPage.
                    PhoneBindClickListener.this.$target.setClickable(true);
                }
            }, this.$delayMillis);
        }
    }
}
