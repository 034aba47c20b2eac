/*
 * Applies the same offset rule as InputAreaOffsetFunction to ChatPage, subtracting ChatPage's
 * visibility state instead of the page state.
 */
package app.conversation;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnomex.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageOffsetFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatPageRef outer;

    int computeOffset(int value) {
        int visibilityState = ChatPage.getVisibilityState(outer.page);
        FrameLayout messageContainer = (FrameLayout) outer.page.findCachedView(R.id.messageContainer);
        // Both view lookups are null-checked and throw if the layout lacks them, so call this only
        // after the views exist.
        Intrinsics.checkNotNullExpressionValue(messageContainer, "messageContainer");
        int offset;
        // When value is greater than the container height minus the state, the result is half the
        // input area's height; with container 800, state 100 and input area 150, value 750 gives
        // 75, while value 400 gives 400 - 100 + 150 = 450.
        if (messageContainer.getMeasuredHeight() - visibilityState < value) {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            offset = inputArea.getMeasuredHeight() / 2;
        } else {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            offset = value - visibilityState + inputArea.getMeasuredHeight();
        }

        return offset;
    }

    public MessageOffsetFunction(ChatPageRef outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object value) {
        return this.computeOffset(((Number) value).intValue());
    }
}
