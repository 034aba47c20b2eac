// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu gsyVideoPlayer, served by no registry here): a
// VideoAllCallBack that ignores every event, for callers that override only some.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
