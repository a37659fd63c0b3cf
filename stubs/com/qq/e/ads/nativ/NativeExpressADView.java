// Stand-in for the Tencent GDT SDK template (express) ad view (com.qq.e.ads.nativ): not served. An
// empty view; render() has nothing to draw.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
