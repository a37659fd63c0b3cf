package com.baidu.mobads.sdk.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mobads.sdk.internal.ab;

import java.io.InputStream;

class CoverLoadCallback2 implements ab.c {
    CpuVideoView cpuVideoView;

    CoverLoadCallback2(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void onSuccess(InputStream inputStream, String id) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        cpuVideoView.mCoverImg.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(String id, int statusCode) {
    }
}
