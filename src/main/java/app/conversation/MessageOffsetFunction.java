package app.conversation;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnomex.android.R;

import j0.t.d.k;

/**
 * Maps an int value to an offset. Given a container height of 1000, a visibilityState of 200 and
 * an input area of 120, a value of 900 gives 60 and a value of 500 gives 420.
 */
public final class MessageOffsetFunction extends j0.t.d.l implements j0.t.c.l {
    public final ChatPageRef outer;

    int computeOffset(int value) {
        int visibilityState = ChatPage.getVisibilityState(outer.page);
        FrameLayout messageContainer = (FrameLayout) outer.page.findCachedView(R.id.messageContainer);
        k.d(messageContainer, "messageContainer");
        int offset;
        // Once value passes the container height minus visibilityState, the offset becomes half
        // the input area height.
        if (messageContainer.getMeasuredHeight() - visibilityState < value) {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            k.d(inputArea, "inputArea");
            offset = inputArea.getMeasuredHeight() / 2;
        } else {
            ConstraintLayout inputArea = (ConstraintLayout) outer.page.findCachedView(R.id.inputArea);
            k.d(inputArea, "inputArea");
            // Otherwise the offset is value minus visibilityState plus the full input area height.
            offset = value - visibilityState + inputArea.getMeasuredHeight();
        }

        return offset;
    }

    public MessageOffsetFunction(ChatPageRef outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object i(Object value) {
        return this.computeOffset(((Number) value).intValue());
    }
}
