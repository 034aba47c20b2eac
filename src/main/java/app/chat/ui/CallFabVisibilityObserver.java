/*
 * LiveData observer that shows the page's call button when the value is true and removes it from
 * the layout when the value is false.
 */
package app.chat.ui;

import android.widget.Button;

import androidx.core.view.ViewKt;
import androidx.lifecycle.Observer;

import app.AppResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class CallFabVisibilityObserver<T> implements Observer {
    public final Chat2SessionPage page;

    public CallFabVisibilityObserver(Chat2SessionPage chat2SessionPage) {
        this.page = chat2SessionPage;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // The emitted value must be non-null; a null emission throws here instead of hiding the
        // button.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool) {
            Button button = (Button) this.page.findCachedView(AppResourceIds.callFab);
            if (button != null) {
                ViewKt.setVisible(button, true);
            }
        } else {
            Button button2 = (Button) this.page.findCachedView(AppResourceIds.callFab);
            if (button2 != null) {
                // setGone uses GONE rather than INVISIBLE, so the button frees its layout space; a
                // missing cached view is skipped in both branches.
                ViewKt.setGone(button2, true);
            }
        }
    }
}
