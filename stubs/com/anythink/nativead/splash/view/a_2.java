// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.nativead.splash.view.a_2, its native
// splash view): not served by any registry. Only the members the first-commit a_2$1 and a_2$2 use:
// the two image-done flags and a(), which shows the view once both images are done.
package com.anythink.nativead.splash.view;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    boolean c;
    boolean d;

    public a_2(Context context) {
        super(context);
    }

    void a() {
        if (c && d) {
            setVisibility(VISIBLE);
        }
    }
}
