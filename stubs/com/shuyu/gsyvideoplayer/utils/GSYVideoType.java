// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu gsyVideoPlayer, served by no registry here): the
// render surface players use. The stand-in players draw no video, so the choice is only kept.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int TEXTURE = 0;

    private static volatile int renderType = TEXTURE;

    private GSYVideoType() {
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
