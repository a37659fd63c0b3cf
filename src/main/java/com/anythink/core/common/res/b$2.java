/*
 * Runnable that calls onFail with the given reason on every non-null callback waiting on one URL
 * in the outer f_3 map, then drops that URL's entry so those waiters are not notified again.
 */
package com.anythink.core.common.res;

import java.util.LinkedList;

public final class b$2 implements Runnable {
    final String val$a;
    final String val$b;
    final /* synthetic */ b this$0;

    b$2(b outer, String url, String reason) {
        this.this$0 = outer;
        this.val$a = url;
        this.val$b = reason;
    }

    @Override
    public final void run() {
        LinkedList callbacks = (LinkedList)this.this$0.f_3.get(this.val$a);
        if(callbacks != null) {
            for (b.a_2 callback : (LinkedList<b.a_2>) callbacks) {
                if(callback != null) {
                    callback.onFail(this.val$a, this.val$b);
                }
            }
        }

        this.this$0.f_3.remove(this.val$a);
    }
}
