// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu gsyVideoPlayer, served by no registry here): the base
// of the player views. No media is decoded or drawn here; the view keeps the player's state and tells its
// VideoAllCallBack, on the main thread, what a player would: startPlayLogic with a URL goes to preparing
// (onStartPrepared) and then playing (onPrepared); without a URL it ends in an error (onPlayError).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private String title;
    private boolean looping;
    private VideoAllCallBack videoAllCallBack;
    private int currentState = CURRENT_STATE_NORMAL;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        return true;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void startPlayLogic() {
        handler.removeCallbacksAndMessages(null);
        GSYVideoManager.instance().setCurrentVideo(this);
        if (url == null || url.isEmpty()) {
            currentState = CURRENT_STATE_ERROR;
            handler.post(() -> {
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPlayError(url, title, this);
                }
            });
            return;
        }
        currentState = CURRENT_STATE_PREPAREING;
        handler.post(() -> {
            if (videoAllCallBack != null) {
                videoAllCallBack.onStartPrepared(url, title, this);
            }
        });
        handler.post(() -> {
            currentState = CURRENT_STATE_PLAYING;
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url, title, this);
            }
        });
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        currentState = CURRENT_STATE_NORMAL;
        if (GSYVideoManager.instance().getCurrentVideo() == this) {
            GSYVideoManager.instance().setCurrentVideo(null);
        }
    }
}
