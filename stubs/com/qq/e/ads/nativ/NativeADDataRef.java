// Stand-in for the Tencent GDT SDK's older native ad data (com.qq.e.ads.nativ.NativeADDataRef): not served.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getImgUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
