/*
 * Builds a native ad view at a given position and size. It keeps static references to the last
 * view built and its adapter, so the static close can find and detach it without a handle. The
 * ad's headline fills the whole view as centred black text on white.
 */
package com.jalnoren.plugin.admob.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The game's Admob native ad, placed over the game at the rect the game asks for. While it is on
 * screen its adapter is {@link #currentNativeAdapter}; the adapter's close takes it away.
 */
public class NativeAdView extends FrameLayout {

    public static UnifiedNativeAdAdapter currentNativeAdapter;
    private static NativeAdView current;

    public NativeAdView(Context context, int x, int y, int width, int height, UnifiedNativeAdAdapter adapter) {
        super(context);
        // The rect becomes the frame size plus left and top margins. For example, x 100, y 50,
        // width 300 and height 200 puts a 300x200 ad 100 px from the left and 50 px from the top
        // of its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);

        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        TextView headline = new TextView(context);
        headline.setTextColor(Color.BLACK);
        headline.setBackgroundColor(Color.WHITE);
        headline.setGravity(Gravity.CENTER);
        adView.addView(headline, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setHeadlineView(headline);
        UnifiedNativeAd ad = adapter.getNativeAd();
        // With no ad yet, the headline stays empty and nothing is bound to the ad view.
        if (ad != null) {
            headline.setText(ad.getHeadline());
            adView.setNativeAd(ad);
        }
        addView(adView);

        currentNativeAdapter = adapter;
        current = this;
    }

    /** Takes the native ad on screen away. */
    public static void close() {
        // A view that was never attached is not removed, but both statics are still cleared.
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
        currentNativeAdapter = null;
    }
}
