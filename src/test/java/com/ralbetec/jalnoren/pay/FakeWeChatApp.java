/*
 * Makes the WeChat SDK's installed-app checks pass under Robolectric by installing a package with
 * the SDK's own expected signature and the open-SDK meta-data it reads.
 */
package com.ralbetec.jalnoren.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import java.lang.reflect.Field;

/** Installs a WeChat app as the WeChat SDK checks it: its signing certificate and open-SDK meta-data. */
public final class FakeWeChatApp {
    public static void install(Context context) throws Exception {
        // Reads the SDK's own expected signature by reflection, so the fake package passes the
        // signature check without a copy of the value.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // The SDK reads the open-SDK version and the pay entry class name from this meta-data
        // bundle.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Installs into the package manager of the given context, for the current test only.
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
