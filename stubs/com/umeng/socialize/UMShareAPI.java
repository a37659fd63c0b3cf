// Stand-in for the Umeng share SDK (socialize) API (com.umeng.socialize.UMShareAPI): not served by any registry. No share platform app
// can be reached here: isInstall answers false and getPlatformInfo reports an error on the main
// looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;

public class UMShareAPI {
    /** Present from share SDK 7.1.0 on: Umeng's common SDK 9.x looks for it at init. */
    static boolean isZyb;
    private static UMShareAPI instance;

    UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        QueuedWork.runInMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, 2, new IllegalStateException(platform + " not available (share SDK stand-in)"));
                }
            }
        });
    }

    /**
     * Empty here, whereas Umeng's onActivityResult passes the result on to the pending login or
     * share callback, so no listener is ever reached through it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
