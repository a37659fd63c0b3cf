/*
 * Loads images through ImageLoaderManager.loadBitmap and turns the listener's answer into a
 * string: "success" with the bitmap width, or "error". load() keeps pumping the main looper until
 * the listener has fired or 60 s have passed, and on timeout it returns an empty string. The test
 * writes a 4x4 PNG to the cache directory, then loads it and a file that was never written.
 */
package com.ralbetec.jalnoren.core.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {

    private String load(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final StringBuilder result = new StringBuilder();
        ImageLoaderManager.getInstance().loadBitmap(app, url, new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result.append("success ").append(bitmap.getWidth());
            }

            @Override
            public void onError() {
                result.append("error");
            }
        });
        // Delivery may be posted to the main looper, which Robolectric runs only when asked, so
        // every pause ends with idle().
        for (long end = System.currentTimeMillis() + 60_000; result.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.toString();
    }

    @Test
    public void aBitmapFileIsDeliveredAndAMissingOneIsAnError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // The bitmap is 4 px wide, so a correct load reads "success 4".
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("success 4", load(file.toURI().toString()));
        // none.png sits in the same directory but was never written, so the load must end in
        // onError.
        assertEquals("error", load(new File(file.getParent(), "none.png").toURI().toString()));
    }
}
