// Stand-in for the Umeng share SDK (socialize) resource lookup (com.umeng.socialize.common.ResContainer): not served. Looks the
// resource up by name in the app's package.
package com.umeng.socialize.common;

import android.content.Context;

public class ResContainer {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
