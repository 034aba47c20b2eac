// Stand-in for SVGAPlayer's SVGALogger (com.github.yyued:SVGAPlayer-Android, served by no registry here):
// the switch for the player's log lines, which SVGAParser here honours.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    private static volatile boolean logEnabled;

    private SVGALogger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
