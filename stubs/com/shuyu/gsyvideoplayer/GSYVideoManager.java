// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu gsyVideoPlayer, served by no registry here): the
// one playback manager. It keeps the mute setting and the player that is playing, so releaseAllVideos can
// release it; no media is decoded here.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private boolean needMute;
    private GSYVideoView currentVideo;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Stand-in plumbing: the player that started last, or null once it is released. */
    public GSYVideoView getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(GSYVideoView video) {
        currentVideo = video;
    }

    public static void releaseAllVideos() {
        GSYVideoView video = instance().currentVideo;
        if (video != null) {
            video.release();
        }
    }
}
