// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu gsyVideoPlayer, served by no registry here): what a
// player tells about preparing and playing. objects[0] is the title given to setUp, objects[1] the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
