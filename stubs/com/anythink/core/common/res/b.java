// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.res.b, its image loader):
// not served by any registry. Only the members the first-commit b$1, b$2 and b$5 use: the waiting
// callbacks per URL (f_3), decoding, the bitmap cache and the hand-off of a result to the waiters.
package com.anythink.core.common.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.anythink.core.common.b.g;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class b {
    public interface a_2 {
        void onSuccess(String url, Bitmap bitmap);

        void onFail(String url, String reason);
    }

    final Map<String, LinkedList<a_2>> f_3 = new HashMap<>();
    private final Map<String, Bitmap> cache = new HashMap<>();

    /** Decodes the fetched bytes, scaled down by powers of two to about the wanted size. */
    Bitmap a(e loaded, int width, int height) {
        if (loaded.data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(loaded.data, 0, loaded.data.length, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(loaded.data, 0, loaded.data.length, options);
    }

    void a(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    static void access$5700(b loader, String url, Bitmap bitmap) {
        g.a().a(new b$1(loader, url, bitmap));
    }
}
