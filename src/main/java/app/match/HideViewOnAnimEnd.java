/*
 * YoYo animation callback that hides the view it was given.
 */
package app.match;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

public final class HideViewOnAnimEnd implements YoYo.AnimatorCallback {
    public final View view;

    public HideViewOnAnimEnd(View view) {
        this.view = view;
    }

    @Override
    public final void call(Animator animator) {
        // 8 is View.GONE, so the view also stops taking layout space, unlike INVISIBLE.
        this.view.setVisibility(8);
    }
}
