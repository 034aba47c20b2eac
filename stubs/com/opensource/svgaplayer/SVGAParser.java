// Stand-in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android, served by no registry here):
// loads an animation and answers through ParseCompletion on the main thread. Nothing is decoded or rendered
// here: an asset that opens, or any URL (nothing is fetched), completes with an SVGAVideoEntity of no frames;
// an asset that is missing, or a parser that was never given a context by init, answers onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opensource.svgaplayer.utils.log.SVGALogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private static final SVGAParser shared = new SVGAParser();

    private volatile Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = false;
        Context ctx = context;
        if (ctx != null) {
            try (InputStream in = ctx.getAssets().open(name)) {
                found = true;
            } catch (IOException e) {
                log("asset " + name + " not found");
            }
        } else {
            log("init was not called");
        }
        answer(found, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        answer(context != null, callback);
    }

    private void answer(boolean ok, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }

    private static void log(String message) {
        if (SVGALogger.isLogEnabled()) {
            Log.e("SVGAParser", message);
        }
    }
}
