// Stand-in for GSYVideoPlayer's SystemPlayerManager (com.shuyu gsyVideoPlayer, served by no registry here): the
// engine on Android's own MediaPlayer, named in PlayerFactory.setPlayManager.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager implements IPlayerManager {
}
