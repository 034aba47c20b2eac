// Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu gsyVideoPlayer, served by no registry here): the
// contract of a playback engine. The stand-in players decode nothing, so no engine is driven and the
// contract carries no members.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
