// Stand-in for the Mintegral SDK (pre-mbridge) factory (com.mintegral.msdk.out.MIntegralSDKFactory): not served.
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
    private static final MIntegralSDK SDK = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
