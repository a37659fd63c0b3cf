/*
 * Runnable that delivers one finished bitmap load to every callback waiting on a URL in the outer
 * f_3 map. Each non-null callback gets onSuccess with the bitmap, or onFail with a fixed message
 * when the bitmap is null.
 */
package com.anythink.core.common.res;

import android.graphics.Bitmap;

import java.util.LinkedList;

public final class b$1 implements Runnable {
    final Bitmap val$b;
    final String val$a;
    final /* synthetic */ b this$0;

    b$1(b outer, String url, Bitmap bitmap) {
        this.this$0 = outer;
        this.val$a = url;
        this.val$b = bitmap;
    }

    @Override
    public final void run() {
        LinkedList callbacks = (LinkedList)this.this$0.f_3.get(this.val$a);
        if(callbacks != null) {
            for (b.a_2 callback : (LinkedList<b.a_2>) callbacks) {
                if(callback != null) {
                    if(this.val$b != null) {
                        callback.onSuccess(this.val$a, this.val$b);
                    } else {
                        callback.onFail(this.val$a, "Bitmap load fail");
                    }
                }
            }
        }

        // The URL's entry is removed even when no list existed, so waiters are notified at most
        // once.
        this.this$0.f_3.remove(this.val$a);
    }
}
