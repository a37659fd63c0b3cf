/*
 * Image callback for the splash icon: on success it shows the bitmap. On either outcome it sets
 * the outer c flag and calls the outer a(), so a failed load also counts as finished.
 */
package com.anythink.nativead.splash.view;

import android.graphics.Bitmap;

import com.anythink.core.common.res.b;
import com.anythink.nativead.views.RoundImageView;

public final class a_2$1 implements b.a_2 {
    final RoundImageView val$a;
    final /* synthetic */ a_2 this$0;

    a_2$1(a_2 outer, RoundImageView imageView) {
        this.this$0 = outer;
        this.val$a = imageView;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        this.val$a.setImageBitmap(bitmap);
        this.this$0.c = true;
        this.this$0.a();
    }

    @Override
    public final void onFail(String url, String reason) {
        this.this$0.c = true;
        this.this$0.a();
    }
}
