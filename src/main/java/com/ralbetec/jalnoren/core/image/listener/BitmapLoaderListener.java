/*
 * Callback for one bitmap load: it gets either the decoded bitmap or a failure with no detail.
 */
package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * Result of ImageLoaderManager.loadBitmap, called on the main thread.
 */
public interface BitmapLoaderListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
