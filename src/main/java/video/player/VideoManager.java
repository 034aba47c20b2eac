package video.player;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The app's name for the player's one playback manager. */
public final class VideoManager {
    private VideoManager() {
    }

    /** Releases the player that is playing, if any. */
    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void setNeedMute(boolean mute) {
        GSYVideoManager.instance().setNeedMute(mute);
    }
}
