// Stand-in for the TopOn / AnyThink SDK native ad container (com.anythink.nativead.api): not served.
// A plain FrameLayout.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
