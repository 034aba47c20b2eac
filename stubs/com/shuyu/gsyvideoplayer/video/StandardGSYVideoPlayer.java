// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu gsyVideoPlayer, served by no registry here):
// the player view that app players extend (GSYVideoView plus its touch controls). It shows no controls here;
// the touch switch is only kept.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    private boolean touchWiget = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTouchWiget() {
        return touchWiget;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWiget = isTouchWiget;
    }
}
