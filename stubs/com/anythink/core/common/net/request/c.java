// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.net.request.c, the request
// sender): not served by any registry. Only the members the first-commit c$1 uses. No network is
// reached from the stand-in: sending fails with a SocketException.
package com.anythink.core.common.net.request;

import java.io.IOException;
import java.net.SocketException;

public class c {
    /** Start and end time (ms) of the current attempt. */
    long h;
    long i;
    private int responseCode;

    void a(b request) throws IOException {
        h = System.currentTimeMillis();
        i = h;
        throw new SocketException("no network in the SDK stand-in");
    }

    int e() {
        return responseCode;
    }

    static void access$6000(c sender) {
        sender.responseCode = 0;
    }
}
