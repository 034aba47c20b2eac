/*
 * Coroutine body run when the occupation picker's next action is pressed: it looks for the
 * selected row in the right adapter and either shows a toast or posts the row's text on the event
 * bus keyed by OccupationSelectFragment. It never suspends, so it completes in a single
 * invokeSuspend call.
 */
package app.profile.ui;

import app.base.BaseFragment2;
import app.util.AppUtils;

import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.OccupationSubModel;

@DebugMetadata(c = "com.talnomex.android.features.me.OccupationTwinListSelectPage$onSavedPress$1", f = "OccupationTwinListSelectPage.kt", l = {}, m = "invokeSuspend")
public final class OnSavedPressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OccupationSelectFragment fragment;
    public OnSavedPressCoroutine(OccupationSelectFragment twinListSelectPage, Continuation completion) {
        super(2, completion);
        this.fragment = twinListSelectPage;
    }

    // Builds a new instance bound to the same fragment and the given completion, so each launch
    // runs its own copy.
    public final Continuation create(Object obj, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        OnSavedPressCoroutine coroutine = new OnSavedPressCoroutine(fragment, completion);
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Creates a fresh instance and runs its body at once with Unit as the resume value.
    public final Object invoke(Object scope, Object continuation) {
        return ((OnSavedPressCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        Object element;
        // Rethrows if the coroutine was resumed with a failure result before any work is done.
        AppUtils.throwOnFailure(obj);
        // Returns the first sub model with selected set; example: [X(false), Y(true)] yields Y,
        // and an empty list yields null.
        Iterator it = OccupationSelectFragment.rightAdapterOf(fragment).items.iterator();
        while (true) {
            if (!it.hasNext()) {
                element = null;
                break;
            }
            element = it.next();
            OccupationSubModel model = (OccupationSubModel) element;
            if (model.selected) break;
        }
        OccupationSubModel occupationSubModel = (OccupationSubModel) element;
        // With no selection a short toast is shown and nothing is posted.
        if (occupationSubModel == null) {
            AppUtils.showToast(fragment.requireContext(), "还未选择职业", false, null, 0, 0, 30);
            return Unit.INSTANCE;
        } else {
            BaseFragment2 baseFragment = fragment;
            String text = occupationSubModel.text;
            // Listeners subscribed under the OccupationSelectFragment class key receive the chosen
            // text.
            baseFragment.getEventBus().post(OccupationSelectFragment.class, text);
            return Unit.INSTANCE;
        }
    }
}
