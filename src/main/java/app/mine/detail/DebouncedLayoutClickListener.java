/*
 * Opens the "profile" route when the page's edit row is clicked. It follows the same debounce
 * pattern as the button listener: when debounce is set, the view goes unclickable, OpenProfileTask
 * starts in a new main-dispatcher scope, and a delayed Runnable turns clicking back on. It differs
 * only in that target must be a LinearLayout.
 */
package app.mine.detail;

import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedLayoutClickListener implements View.OnClickListener {
    /**
     * The view that gets blocked and later unblocked. MineDetailPage passes the edit row here and
     * as target.
     */
    public final View view;
    public final boolean debounce;
    public final View target;
    /**
     * The blocking window in milliseconds. MineDetailPage uses 500.
     */
    public final long debounceMillis;
    public final MineDetailPage page;

    public DebouncedLayoutClickListener(View view, boolean z, View view2, long j, MineDetailPage mineDetailPage) {
        this.view = view;
        this.debounce = z;
        this.target = view2;
        this.debounceMillis = j;
        this.page = mineDetailPage;
    }

    @Override
    public final void onClick(View view) {
        // If debounce is false, nothing is blocked, and each click starts its own navigation task.
        if (this.debounce) {
            this.view.setClickable(false);
        }
        // Coroutine body that opens the profile page
        @DebugMetadata(c = "com.talnomex.android.surface.home.mine.detail.MineDetailPage$onViewCreated$$inlined$OnClick$1$1", f = "MineDetailPage.kt", l = {}, m = "invokeSuspend")
        final class OpenProfileTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows a failed resume result. After that the body runs straight through,
                // because it never suspends.
                AppUtils.throwOnFailure(result);
                DebouncedLayoutClickListener listener = DebouncedLayoutClickListener.this;
                // target has to be a LinearLayout, or this cast throws ClassCastException and the
                // route is never opened.
                LinearLayout layout = (LinearLayout) listener.target;
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(listener.page), "profile", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                DebouncedLayoutClickListener listener = DebouncedLayoutClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                LinearLayout layout = (LinearLayout) listener.target;
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(listener.page), "profile", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            public OpenProfileTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new OpenProfileTask(completion);
            }
        }
        // The task starts with a null completion, in a new scope built on Dispatchers.getMain().
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new OpenProfileTask(null), 3, null);
        if (this.debounce) {
            // The Runnable captures the listener and re-enables the same view that was disabled,
            // after debounceMillis has passed.
            this.view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebouncedLayoutClickListener.this.view.setClickable(true);
                }
            }, this.debounceMillis);
        }
    }
}
