/*
 * Click listener for right-pane occupation rows: a tap can make the row non-clickable for delayMs,
 * and it launches ClickSelectCoroutine on a new main-dispatcher scope. That coroutine marks only
 * the tapped position as selected in the adapter's items and redraws the list.
 */
package app.profile.ui;

import android.view.View;

import app.util.AppUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.OccupationSubModel;

public final class ThrottledClickListener2 implements View.OnClickListener {
    public final View view;
    public final boolean disableDuringClick;
    public final View clickTarget;
    public final long delayMs;
    public final OccupationSubAdapter adapter;
    public final OccupationSubModel model;
    public final int position;

    public ThrottledClickListener2(View view, boolean disableDuringClick, View clickTarget, long delayMs, OccupationSubAdapter adapter, OccupationSubModel model, int position) {
        this.view = view;
        this.disableDuringClick = disableDuringClick;
        this.clickTarget = clickTarget;
        this.delayMs = delayMs;
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    public final void onClick(View it) {
        // With the flag set, the view stays non-clickable until the delayed runnable below
        // restores it.
        if (disableDuringClick) {
            view.setClickable(false);
        }
        // A fresh scope is created per tap, so the coroutine is not tied to the fragment or view
        // lifecycle.
        CoroutineScope scope = AppUtils.createScope(Dispatchers.getMain());

        AppUtils.startAsync(scope, null, null, new ClickSelectCoroutine(null), 3, null);
        // Example: with delayMs 500 as passed by OccupationSubAdapter, the row becomes clickable
        // again 500 ms after the tap.
        if (disableDuringClick) {
            view.postDelayed(new Runnable() {
                public final void run() {
                    view.setClickable(true);
                }
            }, delayMs);

        }

    }

    /**
     * Inner coroutine that reads the outer listener's adapter and position; it has no suspension
     * points and finishes in one invokeSuspend call.
     */
    @DebugMetadata(c = "com.talnomex.android.features.me.RightAdapter$$special$$inlined$OnClick$1$1", f = "OccupationTwinListSelectPage.kt", l = {}, m = "invokeSuspend")
    public final class ClickSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        public final Object invokeSuspend(Object obj) {

            View target = clickTarget;
            AppUtils.throwOnFailure(obj);
            OccupationSubAdapter occupationSubAdapter = adapter;
            int i = position;

            // Walks the adapter's current items with a running index; example: position 2 in four
            // items leaves flags [false, false, true, false].
            int index = 0;
            // mark only the clicked position as selected
            for (Object item : occupationSubAdapter.items) {
                int index2 = index + 1;
                // The index only turns negative after wrapping past Integer.MAX_VALUE, in which
                // case an index overflow error is thrown.
                if (index >= 0) {
                    OccupationSubModel it = (OccupationSubModel) item;
                    occupationSubAdapter.items.get(index).selected = index == i;
                    index = index2;
                } else {
                    AppUtils.throwIndexOverflow();
                    throw null;
                }
            }

            OccupationSubAdapter occupationSubAdapter2 = adapter;
            // Redraws every row so the previously selected row loses its check icon and colour.
            occupationSubAdapter2.notifyDataSetChanged();
            //    返回
            return Unit.INSTANCE;
        }


        public ClickSelectCoroutine(Continuation completion) {
            super(2, completion);
        }

        // Builds a new instance with the given completion; it keeps the same outer listener, so
        // adapter and position carry over.
        public final Continuation create(Object obj, Continuation completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            ClickSelectCoroutine coroutine = new ClickSelectCoroutine(completion);
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        // Creates a fresh instance and runs its body at once with Unit as the resume value.
        public final Object invoke(Object scope, Object continuation) {

            return(((ClickSelectCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE));
        }
    }

}
