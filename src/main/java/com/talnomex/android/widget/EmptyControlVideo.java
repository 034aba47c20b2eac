package com.talnomex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player without controls, for video backgrounds and the full-screen player. It can play muted
 * ([setMute]) and, with [autoStart], starts by itself when resumed before it ever played.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public boolean autoStart;
    private boolean mute;

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (GSYVideoManager.instance().getCurrentVideo() == this) {
            GSYVideoManager.instance().setNeedMute(mute);
        }
    }

    @Override
    public void startPlayLogic() {
        GSYVideoManager.instance().setNeedMute(mute);
        super.startPlayLogic();
    }

    @Override
    public void onVideoResume() {
        if (autoStart && getCurrentState() == CURRENT_STATE_NORMAL) {
            startPlayLogic();
            return;
        }
        super.onVideoResume();
    }
}
