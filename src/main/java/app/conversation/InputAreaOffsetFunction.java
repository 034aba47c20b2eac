/*
 * Computes a vertical offset for an input value from the conversation page's state, message
 * container height and input area height.
 */
package app.conversation;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnomex.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputAreaOffsetFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConversationPageRef outer;

    int computeOffset(int value) {
        int pageState = ConversationPage.getPageState(outer.page);
        FrameLayout messageContainer = (FrameLayout) outer.page.findCachedView(R.id.messageContainer);
        // Throws if messageContainer is not found, so this must only run while the page's views
        // exist.
        Intrinsics.checkNotNullExpressionValue(messageContainer, "messageContainer");
        int offset;
        // If the value exceeds the space left in the container, half the input area's height is
        // used; with container 1000, state 200 and input area 120, value 900 gives 60 and value
        // 500 gives 500 - 200 + 120 = 420.
        if (messageContainer.getMeasuredHeight() - pageState < value) {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            offset = inputArea.getMeasuredHeight() / 2;
        } else {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            offset = value - pageState + inputArea.getMeasuredHeight();
        }

        return offset;
    }

    public InputAreaOffsetFunction(ConversationPageRef outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object value) {
        return this.computeOffset(((Number) value).intValue());
    }
}
