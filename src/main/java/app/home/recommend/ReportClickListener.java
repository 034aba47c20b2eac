/*
 * Click handler for the page's report view. It can block further clicks on the view, then launches
 * a coroutine on the main dispatcher that opens the "feedback" page through the owning
 * MakeFriendPage's router, and finally makes the view clickable again after delayMillis. The inner
 * ReportClickCoroutine is a suspend lambda: create builds a fresh copy for each run, and invoke
 * performs the navigation directly.
 */
package app.home.recommend;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import app.chat.session.ChatUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReportClickListener implements View.OnClickListener {
    public final View view;
    /**
     * When true, the view is made non-clickable at the start of onClick and clickable again
     * delayMillis later.
     */
    public final boolean disableDuringClick;
    public final View extraView;
    public final long delayMillis;
    public final MakeFriendPage page;

    @Override
    public final void onClick(View clicked) {
        if (disableDuringClick) {
            // Set before the coroutine is launched, so repeat taps during the delay don't reach
            // onClick again.
            view.setClickable(false);
        }
        @DebugMetadata(c = "com.talnomex.android.surface.home.makefirend.MakeFriendPage$onViewCreated$$inlined$OnClick$1$1", f = "MakeFriendPage.kt", l = {}, m = "invokeSuspend")
        final class ReportClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                ReportClickListener listener = ReportClickListener.this;
                TextView reportView = (TextView) listener.extraView;
                // Goes through MakeFriendPage.viewModelOf to get the page's router. invoke below
                // makes the same call.
                ChatUtilsKt.openUrlWithDefaults(MakeFriendPage.viewModelOf(listener.page), "feedback", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completionValue) {
                Continuation completion = (Continuation) completionValue;
                Intrinsics.checkNotNullParameter(completion, "completion");
                ReportClickListener listener = ReportClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                TextView reportView = (TextView) listener.extraView;
                ChatUtilsKt.openUrlWithDefaults(MakeFriendPage.viewModelOf(listener.page), "feedback", null, null, null, 14, null);
                return Unit.INSTANCE;
            }

            public ReportClickCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new ReportClickCoroutine(completion);
            }
        }
        // The scope is built on Dispatchers.getMain(), so the coroutine body runs on the main
        // thread.
        AppUtils.launchAsync(AppUtils.coroutineScope(Dispatchers.getMain()), null, null, new ReportClickCoroutine(null), 3, null);
        if (disableDuringClick) {
            // Re-enable the view once the click delay has passed
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ReportClickListener.this.view.setClickable(true);
                }
            }, delayMillis);
        }
    }

    /**
     * MakeFriendPage passes its report view as both view and extraView, together with true and 500
     * ms.
     */
    public ReportClickListener(View view, boolean disableDuringClick, View extraView, long delayMillis, MakeFriendPage page) {
        this.view = view;
        this.disableDuringClick = disableDuringClick;
        this.extraView = extraView;
        this.delayMillis = delayMillis;
        this.page = page;
    }
}
