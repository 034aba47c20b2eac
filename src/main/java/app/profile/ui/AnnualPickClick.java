package app.profile.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.session.ChatUtilsKt;
import app.core.nav.Router;
import app.util.AppUtils;
import j0.f_2;
import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Click handler that opens a single-choice picker of annual values on the profile edit page. With
 * debounce set, the view stays unclickable for delayMillis after each click.
 */
public final class AnnualPickClick implements View.OnClickListener {

    public final View view;
    public final boolean debounce;
    public final View container;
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
        // Disabling before the picker launches makes a quick second tap a no-op instead of opening
        // a second picker.
        if (this.debounce) {
            this.view.setClickable(false);
        }

        @j0.q.k.a.e(c = "com.talnomex.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$7$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class PickAnnualCoroutine extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object obj) {
                AppUtils.throwOnFailure(obj);
                AnnualPickClick click = AnnualPickClick.this;
                // The container must be a LinearLayout, or this cast throws.
                LinearLayout container = (LinearLayout) click.container;
                ProfileEditPage page = click.page;
                // The page is marked as having unsaved changes as soon as the picker opens, even
                // if the user then picks nothing.
                page.hasUnsavedChanges = true;
                Router router = page.getRouter();
                Context context = container.getContext();
                k.d(context, "this.context");
                k.e(context, "context");
                String[] stringArray = context.getResources().getStringArray(2130903040);
                k.d(stringArray, "context.resources.getStr\u2026ray(R.array.annual_array)");

                // Stores the picked value unless the picker returned nothing
                final class AnnualSelected extends j0.t.d.l implements j0.t.c.l {
                    @Override
                    public Object i(Object it) {
                        String value = (String) it;
                        // A null or empty result keeps the current annual value.
                        if (!(value == null || value.length() == 0)) {
                            ProfileEditPage.profileViewModelOf(AnnualPickClick.this.page).setAnnual(value);
                        }
                        return j0.m.a;
                    }

                    public AnnualSelected() {
                        super(1);
                    }
                }
                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new f_2<>("list", stringArray)), null, null,
                        new AnnualSelected(), 12, null);
                return j0.m.a;
            }

            @Override
            public final Object y(Object p1, Object p2) {
                d_2 completion = (d_2) p2;
                k.e(completion, "completion");
                return new PickAnnualCoroutine(completion).m(j0.m.a);
            }

            public PickAnnualCoroutine(d_2 completion) {
                super(2, completion);
            }

            @Override
            public final d_2<j0.m> k(Object value, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new PickAnnualCoroutine(completion);
            }
        }
        // Launched without waiting on it, so the re-enable timer below counts from the click, not
        // from when the picker closes.
        AppUtils.startAsync(AppUtils.createScope(k0.a.q0_2.a()), null, null, new PickAnnualCoroutine(null), 3, null);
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
