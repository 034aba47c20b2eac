/*
 * Handles a tap on the nickname row of EditProfilePage. onClick optionally throttles taps and
 * launches NicknameSaveJob on the main dispatcher. The job flags unsaved changes, then opens the
 * router's "editNickname" screen, passing the text currently shown in tv_nickname under the key
 * "nickname". NicknameResultCallback hands any non-empty returned nickname to updateNickname on
 * the page's profile view model, and ignores null or empty results.
 */
package app.home.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NicknameClickListener implements View.OnClickListener {
    /**
     * View that is made unclickable during the trigger delay when onlyOneTime is set.
     */
    public final View $this_clickWithTrigger;
    public final boolean $onlyOneTime$inlined;
    public final View $row$inlined;
    /**
     * Milliseconds that pass before clicks are accepted again; it is only read when onlyOneTime is
     * true.
     */
    public final long $triggerDelay$inlined;
    public final EditProfilePage this$0;

    public NicknameClickListener(View view, boolean z, View view2, long j, EditProfilePage editProfilePage) {
        this.$this_clickWithTrigger = view;
        this.$onlyOneTime$inlined = z;
        this.$row$inlined = view2;
        this.$triggerDelay$inlined = j;
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are blocked before the job starts, so repeated taps within the delay do not open
        // the editor twice.
        if (this.$onlyOneTime$inlined) {
            this.$this_clickWithTrigger.setClickable(false);
        }
        // Runs the job on a Dispatchers.Main scope, which view reads and navigation need.
        AppUtils.startAsync(AppUtils.createScope(Dispatchers.getMain()), null, null, new NicknameSaveJob(null), 3, null);
        if (this.$onlyOneTime$inlined) {
            // re-enable the view once the trigger delay has passed
            this.$this_clickWithTrigger.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    NicknameClickListener.this.$this_clickWithTrigger.setClickable(true);
                }
            }, this.$triggerDelay$inlined);
        }
    }

    /**
     * Coroutine body for one tap; create makes a new instance per start and invoke runs it with
     * Unit.
     */
    @DebugMetadata(c = "com.example.android.surface.home.mine.EditProfilePage$initBasicInfoClick$$inlined$OnClick$1$1", f = "EditProfilePage.kt", l = {}, m = "invokeSuspend")
    final class NicknameSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {

        NicknameSaveJob(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new NicknameSaveJob(continuation);
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((NicknameSaveJob) (kotlin.coroutines.Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // A failure result on resumption is rethrown before the page is touched.
            AppUtils.throwOnFailure(obj);
            LinearLayout linearLayout = (LinearLayout) NicknameClickListener.this.$row$inlined;
            // Flagged before editing begins, so even returning an empty nickname leaves the page
            // marked changed.
            NicknameClickListener.this.this$0.hasUnsavedChanges = true;
            Router2 router = NicknameClickListener.this.this$0.getRouter();
            // Unlike the height and weight rows, no null check is made: tv_nickname must be
            // present or getText below throws NullPointerException.
            TextView textView = (TextView) NicknameClickListener.this.this$0.findCachedViewById(AppResourceIds.tv_nickname);
            // The current text is passed as a CharSequence so the editor can start from the shown
            // nickname.
            ChatUtilsKt.openWithHandlerDefaults(router, "editNickname", AppUtils.singletonMapOf(new Pair("nickname", textView.getText())), null, null, new NicknameResultCallback(), 12, null);
            return Unit.INSTANCE;
        }

        final class NicknameResultCallback extends Lambda implements Function1 {
            NicknameResultCallback() {
                super(1);
            }

            /**
             * Router result entry; the value must be a String or null, otherwise the cast fails.
             */
            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            // applies a non-empty result
            public final void invoke(String str) {
                // Example: an editor that returns "" or null leaves the nickname unchanged; any
                // other string is applied.
                boolean z = true;
                if (str == null || str.length() == 0) {
                    z = false;
                }
                if (z) {
                    EditProfilePage.accessProfileViewModel(NicknameClickListener.this.this$0).updateNickname(str);
                }
            }
        }
    }
}
