/*
 * Image callback for the splash main image and its background view. On success the bitmap goes
 * into the first view, and after passing through the g.b.a helper with the context, into the
 * background view. On failure, a bundled drawable looked up by name is processed the same way for
 * the background only. Both paths set the outer d flag and call the outer a().
 */
package com.anythink.nativead.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.anythink.core.common.util.h;
import com.anythink.core.common.res.b;
import com.anythink.nativead.views.RoundImageView;

public final class a_2$2 implements b.a_2 {
    final RoundImageView val$a;
    final Context val$b;
    final RoundImageView val$c;
    final /* synthetic */ a_2 this$0;

    a_2$2(a_2 outer, RoundImageView imageView, Context context, RoundImageView backgroundView) {
        this.this$0 = outer;
        this.val$a = imageView;
        this.val$b = context;
        this.val$c = backgroundView;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        this.val$a.setImageBitmap(bitmap);
        bitmap = com.anythink.core.common.g.b.a(this.val$b, bitmap);
        this.val$c.setImageBitmap(bitmap);
        this.this$0.d = true;
        this.this$0.a();
    }

    @Override
    public final void onFail(String url, String reason) {
        Bitmap fallback = BitmapFactory.decodeResource(this.val$b.getResources(), h.a(this.val$b, "plugin_splash_default_bg", "drawable"));
        Bitmap processed = com.anythink.core.common.g.b.a(this.val$b, fallback);
        this.val$c.setImageBitmap(processed);
        // decodeResource returns null when decoding fails, hence the check before recycle.
        if(fallback != null) {
            fallback.recycle();
        }

        this.this$0.d = true;
        this.this$0.a();
    }
}
