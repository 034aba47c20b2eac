/*
 * Opens a single-choice picker when the view is tapped and writes the chosen item to the profile's
 * astrology value through the page's view model. The tap first disables the view if debounce is
 * set, then launches a main-dispatcher coroutine, then schedules the view to become clickable
 * again after delayMillis. The coroutine flags the page as changed, loads the choices from a
 * string-array resource and routes to the picker. AstrologySelected stores the returned string
 * only when it is non-empty. Because the flag is set before the picker opens, closing it without a
 * choice still marks the page changed.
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

public final class AstrologyPickClick implements View.OnClickListener {

    /**
     * The view toggled for debouncing; the container is never disabled.
     */
    public final View view;
    public final boolean debounce;
    /**
     * Must be a LinearLayout, as the coroutine casts it; only its context is used, to read the
     * resource array.
     */
    public final View container;
    /**
     * Delay in milliseconds before the view is clickable again; used only when debounce is true.
     */
    public final long delayMillis;
    /**
     * Owner of the router, the unsaved-changes flag and the profile view model that the picked
     * value is written to.
     */
    public final ProfileEditPage page;


    public AstrologyPickClick(View view,
                           boolean z, View view2, long j, ProfileEditPage profileEditPage) {
        this.view = view;
        this.debounce = z;
        this.container = view2;
        this.delayMillis = j;

        this.page = profileEditPage;
    }

    @Override
    public final void onClick(View view) {
        // Disabling here, before the launch, keeps further taps out during the debounce window.
        if (this.debounce) {
            this.view.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$8$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class PickAstrologyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object obj) {
                AppUtils.throwOnFailure(obj);
                AstrologyPickClick click = AstrologyPickClick.this;
                LinearLayout container = (LinearLayout) click.container;
                ProfileEditPage page = click.page;
                // Marked before the picker even opens, so the page treats it as edited whether or
                // not a value is picked.
                page.hasUnsavedChanges = true;
                Router2 router = page.getRouter();
                Context context = container.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.context");
                Intrinsics.checkNotNullParameter(context, "context");
                // The picker offers exactly the items of this array, in array order, under the
                // "list" key.
                String[] stringArray = context.getResources().getStringArray(2130903041);
                Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026(R.array.astrology_array)");

                // Stores the picked value unless the picker returned nothing
                final class AstrologySelected extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object it) {
                        String value = (String) it;
                        // A null or zero-length result is dropped; any non-empty string overwrites
                        // the stored astrology value.
                        if (!(value == null || value.length() == 0)) {
                            ProfileEditPage.profileViewModelOf(AstrologyPickClick.this.page).setAstrology(value);

                        }
                        return Unit.INSTANCE;
                    }

                    public AstrologySelected() {
                        super(1);
                    }
                }
                // Same route and result handling as the annual picker; only the list and the
                // setter differ.
                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new Pair<>("list", stringArray)), null, null,
                        new AstrologySelected(), 12, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                // p1 is ignored; a new instance bound to the completion runs its body immediately
                // with Unit.
                return new PickAstrologyCoroutine(completion).invokeSuspend(Unit.INSTANCE);
            }

            public PickAstrologyCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new PickAstrologyCoroutine(completion);
            }
        }
        // Launched in a scope on the main dispatcher, so the picker is opened from the UI thread.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new PickAstrologyCoroutine(null), 3, null);
        // The re-enable is posted to the view's own queue, so it runs on the UI thread once
        // delayMillis has passed.
        if (this.debounce) {
            this.view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AstrologyPickClick.this.view.setClickable(true);
                }
            }, this.delayMillis);
        }
    }
}
