// Stand-in for the Volley copy repackaged inside the Sigmob SDK (com.sigmob.volley.toolbox.ImageLoader): not served by any registry. Answers from
// its cache; a URL not in the cache cannot be fetched here and is reported to the listener as an
// error.
package com.sigmob.volley.toolbox;

import android.graphics.Bitmap;

import com.sigmob.volley.RequestQueue;
import com.sigmob.volley.VolleyError;

public class ImageLoader {
    private final RequestQueue requestQueue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        requestQueue = queue;
        cache = imageCache;
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    /**
     * On a cache miss, Volley first calls onResponse with a null bitmap and then fetches, but this
     * stub calls onErrorResponse at once, on the caller's thread.
     */
    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight) {
        String cacheKey = "#W" + maxWidth + "#H" + maxHeight + requestUrl;
        Bitmap cached = cache == null ? null : cache.getBitmap(cacheKey);
        ImageContainer container = new ImageContainer(cached, requestUrl);
        if (cached != null) {
            listener.onResponse(container, true);
        } else {
            listener.onErrorResponse(new VolleyError("not cached; no network in the SDK stand-in"));
        }
        return container;
    }

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public static class ImageContainer {
        private final Bitmap bitmap;
        private final String requestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }
}
