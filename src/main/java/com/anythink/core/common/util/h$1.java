package com.anythink.core.common.util;

import android.view.View;

public final class h$1 implements View.OnSystemUiVisibilityChangeListener {
    final View val$a;

    h$1(View view) {
        this.val$a = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // navigation bar shown again: re-apply the immersive full-screen flags
        if((visibility & 2) == 0) {
            this.val$a.setSystemUiVisibility(4870);
        }

    }
}
