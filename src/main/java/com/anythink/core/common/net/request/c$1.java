/*
 * Runs one request inside the a() body of a g.a.b task: it sends the request through the outer c,
 * reads a result code, and calls the optional callback's a(request) only when that code is 1. A
 * SocketException leads to one more attempt after an outer helper runs. Any other failure, or a
 * failed retry, stores the error message with the outer h and i values on the request and then
 * calls the callback's no-argument a().
 */
package com.anythink.core.common.net.request;

import java.net.SocketException;

public final class c$1 extends com.anythink.core.common.g.a.b {
    final b val$a;
    final b.a_2 val$b;
    final /* synthetic */ c this$0;

    c$1(c outer, b request, b.a_2 callback) {
        this.this$0 = outer;
        this.val$a = request;
        this.val$b = callback;
    }

    @Override
    public final void a() {
        int responseCode;
        try {
            this.this$0.a(this.val$a);
            responseCode = this.this$0.e();
            // Any other code becomes a plain Exception, so it takes the general failure path and
            // is not retried; for example, code 0 reports "Response Error Code:0".
            if(responseCode != 1) {
                throw new Exception("Response Error Code:" + String.valueOf(responseCode));
            } else {
                if(this.val$b != null) {
                    this.val$b.a(this.val$a);
                }

            }
        } catch (SocketException socketError) {
            // retry once after a socket error
            c.access$6000(this.this$0);

            try {
                this.this$0.a(this.val$a);
                responseCode = this.this$0.e();
                if(responseCode != 1) {
                    throw new Exception("Response Error Code:" + String.valueOf(responseCode));
                } else {
                    if(this.val$b != null) {
                        this.val$b.a(this.val$a);
                    }

                }
            } catch (Throwable retryError) {
                this.val$a.a("", retryError.getMessage(), this.this$0.h, this.this$0.i);
                if(this.val$b != null) {
                    this.val$b.a();
                }

            }
        } catch (Throwable error) {
            this.val$a.a("", error.getMessage(), this.this$0.h, this.this$0.i);
            if(this.val$b != null) {
                this.val$b.a();
            }
        }

    }
}
