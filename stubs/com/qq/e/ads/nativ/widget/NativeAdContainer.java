// Stand-in for the Tencent GDT SDK native ad container (com.qq.e.ads.nativ.widget): not served. A
// plain FrameLayout.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
