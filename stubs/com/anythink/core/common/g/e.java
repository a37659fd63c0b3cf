// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.g.e, its logger): not
// served by any registry.
package com.anythink.core.common.g;

import android.util.Log;

public class e {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
