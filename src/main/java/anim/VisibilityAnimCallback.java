package anim;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

/** Sets a view's visibility around a YoYo animation: kind 0 hides it (GONE), kind 1 shows it. */
public final class VisibilityAnimCallback implements YoYo.AnimatorCallback {
    private final int kind;
    private final View view;

    public VisibilityAnimCallback(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void call(Animator animator) {
        view.setVisibility(kind == 1 ? View.VISIBLE : View.GONE);
    }
}
