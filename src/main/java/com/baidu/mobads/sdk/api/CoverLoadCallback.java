/*
 * Receives a downloaded cover image stream from the ab loader and shows it as the view's cover
 * image.
 */
package com.baidu.mobads.sdk.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mobads.sdk.internal.ab;

import java.io.InputStream;

class CoverLoadCallback implements ab.c {
    CpuVideoView cpuVideoView;

    CoverLoadCallback(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void onSuccess(InputStream inputStream, String id) {
        // decodeStream returns null for undecodable data, which clears the cover.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        cpuVideoView.mCoverImg.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(String id, int statusCode) {
    }
}
