/*
 * Handles a tap on the slogan save button by running EditSloganPage.saveSlogan for the stored page
 * inside a coroutine. The coroutine is started on a scope built on the main dispatcher. When
 * enableDebounce is set, the click first makes debouncedView non-clickable and then posts a
 * runnable to that same view that makes it clickable again after interval milliseconds. That
 * clickable flag is the only state shared between clicks. SaveSloganTask is the coroutine body,
 * and both its invoke and invokeSuspend paths make the same single save call.
 */
package app.profile.ui;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import app.util.AppUtils;

public final class DebounceClickListener implements View.OnClickListener {
    /**
     * View whose clickable flag is switched off for the debounce window; EditSloganPage passes the
     * save button itself.
     */
    public final View debouncedView;
    /**
     * When false, clickability is never touched, so every click launches a save.
     */
    public final boolean enableDebounce;
    public final View sourceView;
    /**
     * Debounce window in milliseconds, handed to postDelayed; EditSloganPage uses 500.
     */
    public final long interval;
    public final EditSloganPage page;

    public DebounceClickListener(View debouncedView, boolean enableDebounce, View sourceView, long interval, EditSloganPage page) {
        this.debouncedView = debouncedView;
        this.enableDebounce = enableDebounce;
        this.sourceView = sourceView;
        this.interval = interval;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Ignore further clicks until the interval has passed
        if (this.enableDebounce) {
            this.debouncedView.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.EditSloganPage$onViewCreated$$inlined$OnClick$1$1", f = "EditSloganPage.kt", l = {}, m = "invokeSuspend")
        final class SaveSloganTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                DebounceClickListener listener = DebounceClickListener.this;
                MaterialButton button = (MaterialButton) listener.sourceView;
                // saveSlogan reads the text field through the page's view cache, so it must run
                // while the page still has its view.
                EditSloganPage.saveSlogan(listener.page);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                DebounceClickListener listener = DebounceClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                MaterialButton button = (MaterialButton) listener.sourceView;
                EditSloganPage.saveSlogan(listener.page);
                return Unit.INSTANCE;
            }

            public SaveSloganTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each call returns a new task bound to the given completion; the value argument
                // is ignored.
                return (Continuation<Unit>) (Continuation) new SaveSloganTask(completion);
            }
        }
        // The save runs on the main dispatcher, so saveSlogan can read the input view and call the
        // router.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new SaveSloganTask(null), 3, null);
        if (this.enableDebounce) {
            // Scheduled right after the launch, so the window counts from the click and does not
            // wait for the save to end.
            this.debouncedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    debouncedView.setClickable(true);
                }
            }, this.interval);
        }
    }
}
