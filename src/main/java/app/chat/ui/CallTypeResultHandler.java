/*
 * Receives the call-type picker's result as a Boolean and starts a video call on true or a voice
 * call on false, using the clicked button's context.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CallTypeResultHandler extends Lambda implements Function1 {
    /**
     * Button whose context is passed to the page's call methods.
     */
    public final Button $this_OnClick;
    /**
     * Continuation that created this handler; the page is reached through its listener.
     */
    public final CallTypeContinuation this$0;

    public CallTypeResultHandler(Button button, CallTypeContinuation continuation) {
        super(1);
        this.$this_OnClick = button;
        this.this$0 = continuation;
    }

    @Override
    public Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null result starts neither call and still returns Unit.
        if (bool != null) {
            // Only Boolean.TRUE selects video; any other non-null value, which for a Boolean can
            // only be false, selects voice.
            if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                Chat2SessionPage chat2SessionPage = this.this$0.listener.page;
                Context context = this.$this_OnClick.getContext();
                // The context is null-checked here, so a missing context fails before either call
                // method runs.
                Intrinsics.checkNotNullExpressionValue(context, "context");
                chat2SessionPage.sendVideoCall(context);
            } else {
                Chat2SessionPage chat2SessionPage2 = this.this$0.listener.page;
                Context context2 = this.$this_OnClick.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                chat2SessionPage2.sendVoiceCall(context2);
            }
        }
        return Unit.INSTANCE;
    }
}
