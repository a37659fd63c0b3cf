// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.util.h, its resource
// helper): not served by any registry. Only the member the first-commit a_2$2 calls.
package com.anythink.core.common.util;

import android.content.Context;

public class h {
    /** Resource id of the named resource of the given type in the app's package, 0 when absent. */
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
