// Stand-in for the Pangle / CSJ (ByteDance openadsdk) SDK ad loader (com.bytedance.sdk.openadsdk.TTAdNative): not served by any registry. Every
// load answers onError ("no fill") on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Each load here ignores its slot and any splash timeout and posts onError with a fixed no-fill
 * code to the main looper, whereas Pangle requests ads and can deliver them.
 */
public class TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill (ad SDK stand-in)";

    TTAdNative() {
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
