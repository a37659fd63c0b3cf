/*
 * Stand-in for com.opensource.svgaplayer.SVGAParser of the SVGAPlayer library (not served here).
 * It opens the named asset; the placeholder .svga assets of this project are small text files
 * ("fps=15", "frames=N"). A missing asset answers onError; the answer is posted to the main thread,
 * as the library answers after parsing in the background.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        parse(assetsName, callback, false);
    }

    /** The third argument (the library's own extension) asks for frames to be loaded lazily. */
    public void parse(final String assetsName, final ParseCompletion callback, boolean lazyFrames) {
        SVGAVideoEntity entity = null;
        // The asset is opened and read on the calling thread before parse returns, and only the
        // answer is posted, whereas SVGAPlayer parses on a background thread.
        try (InputStream in = context.getAssets().open(assetsName)) {
            Properties p = new Properties();
            p.load(in);
            entity = new SVGAVideoEntity(intOf(p, "fps", 15), intOf(p, "frames", 1));
        } catch (Exception e) {
            entity = null;
        }
        final SVGAVideoEntity result = entity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (result != null) callback.onComplete(result);
                else callback.onError();
            }
        });
    }

    private static int intOf(Properties p, String key, int def) {
        try {
            return Integer.parseInt(p.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
