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
 * Click handler that opens a single-choice picker of astrology values on the profile edit page.
 * With debounce on, the view stays unclickable for delayMillis after every click.
 */
public final class AstrologyPickClick implements View.OnClickListener {

    public final View view;
    public final boolean debounce;
    public final View container;
    public final long delayMillis;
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
        // Turning off clicks before launching keeps a rapid second tap from opening another
        // picker.
        if (this.debounce) {
            this.view.setClickable(false);
        }

        @j0.q.k.a.e(c = "com.talnomex.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$8$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class PickAstrologyCoroutine extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object obj) {
                AppUtils.throwOnFailure(obj);
                AstrologyPickClick click = AstrologyPickClick.this;
                // The cast requires the container to be a LinearLayout.
                LinearLayout container = (LinearLayout) click.container;
                ProfileEditPage page = click.page;
                // The page is flagged as changed as soon as the picker opens, whether or not the
                // user ends up choosing.
                page.hasUnsavedChanges = true;
                Router router = page.getRouter();
                Context context = container.getContext();
                k.d(context, "this.context");
                k.e(context, "context");
                String[] stringArray = context.getResources().getStringArray(2130903041);
                k.d(stringArray, "context.resources.getStr\u2026(R.array.astrology_array)");

                // Stores the picked value unless the picker returned nothing
                final class AstrologySelected extends j0.t.d.l implements j0.t.c.l {
                    @Override
                    public Object i(Object it) {
                        String value = (String) it;
                        // A null or empty pick leaves the stored astrology value as it was.
                        if (!(value == null || value.length() == 0)) {
                            ProfileEditPage.profileViewModelOf(AstrologyPickClick.this.page).setAstrology(value);

                        }
                        return j0.m.a;
                    }

                    public AstrologySelected() {
                        super(1);
                    }
                }
                ChatUtilsKt.openWithHandlerDefaults(router, "singlePicker", AppUtils.singletonMapOf(new f_2<>("list", stringArray)), null, null,
                        new AstrologySelected(), 12, null);
                return j0.m.a;
            }

            @Override
            public final Object y(Object p1, Object p2) {
                d_2 completion = (d_2) p2;
                k.e(completion, "completion");
                return new PickAstrologyCoroutine(completion).m(j0.m.a);
            }

            public PickAstrologyCoroutine(d_2 completion) {
                super(2, completion);
            }

            @Override
            public final d_2<j0.m> k(Object value, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new PickAstrologyCoroutine(completion);
            }
        }
        // Not awaited, so the re-enable timer starts at the click rather than when the picker is
        // dismissed.
        AppUtils.startAsync(AppUtils.createScope(k0.a.q0_2.a()), null, null, new PickAstrologyCoroutine(null), 3, null);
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
