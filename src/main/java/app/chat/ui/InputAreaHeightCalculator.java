/*
 * Computes a vertical offset for the chat session page from a given height, the page's current
 * status value, and the measured heights of its message container and input area. When the given
 * height is more than the room left in the container, the result is half the input area's height.
 * Otherwise it is the height minus the status plus the full input area height.
 */
package app.chat.ui;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InputAreaHeightCalculator extends Lambda implements Function1 {
    public final InputAreaOwner owner;

    public InputAreaHeightCalculator(InputAreaOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        // Unboxes the argument; a value that is not a Number throws ClassCastException.
        return invoke(((Number) o).intValue());
    }

    public int invoke(int i) {
        int i2;
        int currentStatus = Chat2SessionPage.getCurrentStatus(this.owner.page);
        // Views come from the page's view cache, and the not-null check throws if the view is
        // missing from the layout.
        FrameLayout frameLayout = (FrameLayout) this.owner.page._$_findCachedViewById(R.id.messageContainer);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "messageContainer");
        // Example with container 1000, status 100 and input area 120: i = 950 is more than 900 and
        // gives 60, while i = 500 gives 500 - 100 + 120 = 520. Measured heights are zero before
        // the first layout pass.
        if (frameLayout.getMeasuredHeight() - currentStatus < i) {
            ConstraintLayout inputArea = (ConstraintLayout) this.owner.page._$_findCachedViewById(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            i2 = 0 + inputArea.getMeasuredHeight() / 2;
        } else {
            ConstraintLayout inputArea = (ConstraintLayout) this.owner.page._$_findCachedViewById(R.id.inputArea);
            Intrinsics.checkNotNullExpressionValue(inputArea, "inputArea");
            i2 = i - currentStatus + inputArea.getMeasuredHeight();
        }
        return i2;
    }
}
