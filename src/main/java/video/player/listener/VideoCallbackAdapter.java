package video.player.listener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/** A player callback that ignores every event; pages override the ones they need. */
public class VideoCallbackAdapter extends GSYSampleCallBack {
}
