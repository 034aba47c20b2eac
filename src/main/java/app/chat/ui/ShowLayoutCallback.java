/*
 * Animation callback that sets the given layout to VISIBLE when invoked, the counterpart of
 * HideLayoutCallback.
 */
package app.chat.ui;

import android.animation.Animator;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.YoYo;

public final class ShowLayoutCallback implements YoYo.AnimatorCallback {
    public final LinearLayout layout;

    public ShowLayoutCallback(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void call(Animator animator) {
        this.layout.setVisibility(0);
    }
}
