/*
 * Click handler for the discover page's notice button. Each click may first make the view
 * unclickable. It then launches a coroutine on the main dispatcher that navigates the page's
 * router to the "notice" destination. When clicks are disabled, it also posts a task that makes
 * the view clickable again after delayMillis. The inner coroutine class reads postView and owner
 * from the listener instance that created it.
 */
package app.discover.feed;

import android.view.View;
import android.widget.FrameLayout;

import app.util.AppUtils;
import app.chat.session.ChatUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeClickListener implements View.OnClickListener {
    /**
     * The view that is disabled and re-enabled around a click.
     */
    public final View v;
    public final boolean disableOnClick;
    public final View postView;
    /**
     * Time, in milliseconds, before a disabled view becomes clickable again.
     */
    public final long delayMillis;
    public final DiscoverPage owner;

    public class NoticeClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        public NoticeClickCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new NoticeClickCoroutine(completion);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((NoticeClickCoroutine) (kotlin.coroutines.Continuation) create(obj, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object o) {
            AppUtils.throwOnFailure(o);
            FrameLayout frameLayout = (FrameLayout) postView;
            // Navigation goes through the router owned by the page, so it follows that page's
            // navigation state.
            ChatUtilsKt.navigate(DiscoverPage.viewModelOf(owner), "notice", null, null, null, 14, null);
            return Unit.INSTANCE;
        }
    }

    public NoticeClickListener(View view, boolean z, View view2, long j, DiscoverPage discoverPage) {
        this.v = view;
        this.disableOnClick = z;
        this.postView = view2;
        this.delayMillis = j;
        this.owner = discoverPage;
    }

    @Override
    public final void onClick(View view) {

        // The view is re-enabled only by the delayed post below, so taps within delayMillis are
        // ignored even while navigation is still starting.
        if (this.disableOnClick) {
            this.v.setClickable(false);
        }

        // launch returns at once, and navigation runs later on the main thread, after onClick has
        // returned.
        AppUtils.launch(AppUtils.coroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, null, new NoticeClickCoroutine(null), 3, null);

        if (this.disableOnClick) {
            // Posts on v rather than on the clicked view argument, so the view that was disabled
            // is the one re-enabled.
            this.v.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    v.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
