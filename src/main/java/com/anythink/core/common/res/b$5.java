/*
 * Completion listener for one image task. On success it turns the loaded result into a bitmap at
 * the requested width and height, stores it through the outer a(url, bitmap) when it is non-null,
 * then passes it on. On failure it posts a b$2 runnable that fails the waiters.
 */
package com.anythink.core.common.res;

import android.graphics.Bitmap;

import com.anythink.core.common.b.g;

public final class b$5 implements com.anythink.core.common.res.image.a_2.a_3 {
    final e val$c;
    final int val$a;
    final int val$b;
    final /* synthetic */ b this$0;

    b$5(b outer, int width, int height, e task) {
        this.this$0 = outer;
        this.val$a = width;
        this.val$b = height;
        this.val$c = task;
    }

    @Override
    public final void a(e loaded) {
        com.anythink.core.common.g.e.d("ImageLoader", "Load Success:" + loaded.d);
        Bitmap bitmap = this.this$0.a(loaded, this.val$a, this.val$b);
        if(bitmap != null) {
            this.this$0.a(loaded.d, bitmap);
        }

        // Runs even when the bitmap is null, and passes the original task's URL.
        b.access$5700(this.this$0, this.val$c.d, bitmap);
    }

    @Override
    public final void a(e failed, final String reason) {
        final String url = failed.d;
        g.a().a(new b$2(this.this$0, url, reason));
    }
}
