// Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu gsyVideoPlayer, served by no registry here): which
// engine class the players use. The stand-in players drive none, so the choice is only kept.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static volatile Class<? extends IPlayerManager> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }
}
