// Stand-in for SVGAPlayer's SVGACallback (com.github.yyued:SVGAPlayer-Android, served by no registry here):
// what an SVGAImageView tells about its playback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
