/*
 * One-shot layout listener that, once the anchor view is laid out, shows the release-feed reward
 * badge just above it near the right edge and starts an endless bounce on it.
 */
package app.profile.ui;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.AppResourceIds;

import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.ConvertUtils;

public final class ReleaseRewardLayoutListener implements View.OnLayoutChangeListener {
    public final ProfileFragment fragment;

    public ReleaseRewardLayoutListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed first, so later layout passes, including any the new layout params cause, do not
        // run this again.
        view.removeOnLayoutChangeListener(this);
        TextView textView = (TextView) this.fragment.findCachedView(AppResourceIds.releaseFeedReward);
        textView.setVisibility(0);
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-2, -2);
        // Wrap-content size (-2) anchored bottom-right (85 is Gravity.BOTTOM | Gravity.RIGHT), so
        // the margins below count from those edges.
        layoutParams.gravity = 85;
        // Puts the badge just above the view. For example, parent height 800 and top 600 give a
        // bottom margin of 200 px.
        layoutParams.bottomMargin = ((View) view.getParent()).getHeight() - view.getTop();
        layoutParams.rightMargin = ConvertUtils.dp2px(32);
        textView.setLayoutParams(layoutParams);
        // repeat(-1) keeps the bounce going; the animation handle is stored on the fragment.
        this.fragment.releaseFeedAnimation = YoYo.with(Techniques.Bounce).repeat(-1).playOn(textView);
    }
}
