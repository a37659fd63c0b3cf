// Stand-in for the MSA OAID SDK (com.bun.miitmdid, "miit_mdid") entry point (com.bun.miitmdid.core.MdidSdkHelper, called by reflection): not served by
// any registry. This device is not supported: the listener hears OnSupport(false, null) and the
// call returns the SDK's "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
