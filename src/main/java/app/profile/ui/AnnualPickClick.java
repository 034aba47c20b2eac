/*
 * Opens a single-choice picker over a string-array resource when the view is tapped, and stores
 * the chosen item as the profile's annual value through the page's view model. onClick can disable
 * the view, then starts a coroutine on the main dispatcher, then can re-enable the view after
 * delayMillis. The coroutine marks the page as having unsaved changes and routes to the picker.
 * The picker's result reaches AnnualSelected, which ignores null or empty strings. The page flag
 * is set when the picker opens, before any choice is made, so it stays true even if nothing is
 * picked.
 */
package app.profile.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

public final class AnnualPickClick implements View.OnClickListener {

    /**
     * Only this view is disabled and re-enabled for debouncing, not the container.
     */
    public final View view;
    public final boolean debounce;
    /**
     * Cast to LinearLayout inside the coroutine, so it must be one; its context supplies the
     * resources for the picker list.
     */
    public final View container;
    /**
     * How long, in milliseconds, the view stays unclickable after a tap when debounce is true.
     */
    public final long delayMillis;

    public final ProfileEditPage page;


    public AnnualPickClick(View view,
                           boolean z, View view2, long j, ProfileEditPage profileEditPage) {
        this.view = view;
        this.debounce = z;
        this.container = view2;
        this.delayMillis = j;

        this.page = profileEditPage;
    }

    @Override
    public final void onClick(View view) {
        // With debounce on, a quick second tap cannot reach this listener until the delayed
        // runnable below makes the view clickable again.
        if (this.debounce) {
            this.view.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$7$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class PickAnnualCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object obj) {
                AppUtils.throwOnFailure(obj);
                AnnualPickClick click = AnnualPickClick.this;
                LinearLayout container = (LinearLayout) click.container;
                ProfileEditPage page = click.page;
                // Set unconditionally before routing, so opening the picker counts as a change
                // even when no value comes back.
                page.hasUnsavedChanges = true;
                Router2 router = page.getRouter();
                Context context = container.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                Intrinsics.checkNotNullParameter(context, "context");
                // Every item of this string-array resource becomes a choice, handed to the picker
                // under the key "list".
                String[] stringArray = context.getResources().getStringArray(2130903040);
                Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026ray(R.array.annual_array)");

                // Stores the picked value unless the picker returned nothing
                final class AnnualSelected extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object it) {
                        String value = (String) it;
                        // Both null and "" leave the stored annual value as it was; any other
                        // string replaces it.
                        if (!(value == null || value.length() == 0)) {
                            ProfileEditPage.profileViewModelOf(AnnualPickClick.this.page).setAnnual(value);
                        }
                        return Unit.INSTANCE;
                    }

                    public AnnualSelected() {
                        super(1);
                    }
                }
                // Routes to "singlePicker" with the one-entry map; AnnualSelected receives
                // whatever the picker returns, and the other arguments are passed as shown.
                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair<>("list", stringArray)), null, null,
                        new AnnualSelected(), 12, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                // Builds a fresh coroutine bound to the given completion and runs its body at once
                // with Unit; p1 is unused.
                return new PickAnnualCoroutine(completion).invokeSuspend(Unit.INSTANCE);
            }

            public PickAnnualCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new PickAnnualCoroutine(completion);
            }
        }
        // The body runs on the main dispatcher, so the routing and the view-model update happen on
        // the UI thread.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new PickAnnualCoroutine(null), 3, null);
        // Posted on the view itself after delayMillis; without this runnable the view would stay
        // unclickable after the first tap.
        if (this.debounce) {
            this.view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AnnualPickClick.this.view.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
