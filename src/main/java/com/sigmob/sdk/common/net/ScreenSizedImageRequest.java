package com.sigmob.sdk.common.net;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.sigmob.volley.RequestQueue;
import com.sigmob.volley.toolbox.ImageLoader;

/**
 * Image loader whose plain get() caps the decoded image width at the shorter display side, so
 * portrait and landscape give the same cap.
 */
public class ScreenSizedImageRequest extends ImageLoader {
    private final int maxSize;

    ScreenSizedImageRequest(RequestQueue queue, Context context, ImageLoader.ImageCache listener) {
        super(queue, listener);

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            // no display information available, use a fixed width
            maxSize = 320;
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // On a 1080x1920 display the cap is 1080 in either orientation.
            maxSize = Math.min(size.x, size.y);
        }
    }

    /**
     * Generates an {@code ImageContainer} to use in place of the one returned from
     * {@link ImageLoader#get(String, ImageLoader.ImageListener)}, limiting the image width to the
     * smaller side of the display.
     *
     * @param requestUrl The URL of the image.
     * @param imageListener The listener to call when the remote image is loaded.
     * @return A container object that contains all of the properties of the request, as well as
     *     the currently available image.
     */
    @Override
    public ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener) {
        // A max height of 0 leaves height unbounded, so only the width cap applies.
        return super.get(requestUrl, imageListener, maxSize, 0);
    }
}
