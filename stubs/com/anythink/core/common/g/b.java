// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.g.b, its bitmap helper):
// not served by any registry. a() hands back a new copy of the bitmap (the caller may recycle the
// source), null for null.
package com.anythink.core.common.g;

import android.content.Context;
import android.graphics.Bitmap;

public class b {
    public static Bitmap a(Context context, Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        return source.copy(Bitmap.Config.ARGB_8888, false);
    }
}
