/*
 * Animation callback that sets the given layout to GONE when invoked, so the layout also leaves
 * the layout flow.
 */
package app.chat.ui;

import android.animation.Animator;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.YoYo;

public final class HideLayoutCallback implements YoYo.AnimatorCallback {
    public final LinearLayout layout;

    public HideLayoutCallback(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void call(Animator animator) {
        this.layout.setVisibility(8);
    }
}
