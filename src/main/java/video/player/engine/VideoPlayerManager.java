package video.player.engine;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

/** The engine the app plays with: the platform's MediaPlayer. */
public class VideoPlayerManager extends SystemPlayerManager {
}
