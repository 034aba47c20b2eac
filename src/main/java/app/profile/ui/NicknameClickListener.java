/*
 * Opens the nickname editor from the profile edit page and applies the name it returns. A click
 * optionally disables the debounced view, launches EditNicknameTask on a main-dispatcher scope,
 * and schedules re-enabling after interval milliseconds. The task marks the page as having unsaved
 * changes, reads the current nickname from the page's cached text view, and opens the
 * "editNickname" route with it. NicknameResultHandler then passes any non-empty returned name to
 * the page's view model through updateNickname.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

import app.AppResourceIds;
import app.router.Router2;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

public final class NicknameClickListener implements View.OnClickListener {
    public final View debouncedView;
    public final boolean enableDebounce;
    /**
     * Cast to LinearLayout inside the task, so it must be one.
     */
    public final View nicknameRow;
    public final long interval;
    /**
     * The task uses this page's flag, view cache, router and view model.
     */
    public final ProfileEditPage page;

    public NicknameClickListener(View debouncedView, boolean enableDebounce, View nicknameRow, long interval, ProfileEditPage page) {
        this.debouncedView = debouncedView;
        this.enableDebounce = enableDebounce;
        this.nicknameRow = nicknameRow;
        this.interval = interval;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Ignore further clicks until the interval has passed
        if (this.enableDebounce) {
            this.debouncedView.setClickable(false);
        }

        @DebugMetadata(c = "com.talnomex.android.features.me.ProfileEditPage$initBasicInfoClick$$inlined$OnClick$1$1", f = "ProfileEditPage.kt", l = {}, m = "invokeSuspend")
        final class EditNicknameTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                NicknameClickListener listener = NicknameClickListener.this;
                LinearLayout nicknameRow = (LinearLayout) listener.nicknameRow;
                ProfileEditPage page = listener.page;
                // Set before the editor opens, so the page counts as changed even when the editor
                // returns nothing.
                page.hasUnsavedChanges = true;
                Router2 router = page.getRouter();
                // The current text is sent as the editor's starting value, passed as a
                // CharSequence without converting it to a String.
                TextView nicknameTextView = (TextView) NicknameClickListener.this.page.findViewCached(AppResourceIds.nicknameTextView);
                CharSequence text = nicknameTextView.getText();

                // Applies the edited nickname when one was returned
                final class NicknameResultHandler extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        String nickname = (String) o;
                        // The ternary gives 0 only for a non-null, non-empty name. For example, ""
                        // gives 1 and is ignored, while "abc" gives 0 and is applied.
                        if ((nickname != null && nickname.length() != 0 ? 0 : 1) == 0) {
                            // Only the view model is updated here; the text view is not set
                            // directly.
                            ProfileEditPage.viewModelOf(NicknameClickListener.this.page).updateNickname(nickname);
                        }
                        return Unit.INSTANCE;
                    }

                    public NicknameResultHandler() {
                        super(1);
                    }
                }
                ChatUtilsKt.openWithHandlerDefaults(router, "editNickname", AppUtils.singletonMapOf(new Pair<>("nickname", text)), null, null,
                        new NicknameResultHandler(), 12, null);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                // Builds a new task on the given completion and runs its body at once with Unit.
                return new EditNicknameTask(completion).invokeSuspend(Unit.INSTANCE);
            }

            public EditNicknameTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new EditNicknameTask(completion);
            }
        }
        // Runs on the main dispatcher, so the route is opened and the views are read there.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new EditNicknameTask(null), 3, null);
        if (this.enableDebounce) {
            // Re-enabling depends only on the delay, not on the editor closing.
            this.debouncedView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    debouncedView.setClickable(true);
                }
            }, this.interval);
        }
    }
}
