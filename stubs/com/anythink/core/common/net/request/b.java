// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.net.request.b, one
// request): not served by any registry. Only the members the first-commit c$1 uses: its callback
// type and the recording of a failure.
package com.anythink.core.common.net.request;

public class b {
    public interface a_2 {
        void a(b request);

        void a();
    }

    String errorCode;
    String errorMessage;
    long startTime;
    long endTime;

    public void a(String code, String message, long start, long end) {
        errorCode = code;
        errorMessage = message;
        startTime = start;
        endTime = end;
    }
}
