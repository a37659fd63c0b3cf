// Stand-in for the Baidu Mobads SDK configuration (com.baidu.mobads.sdk.api.BDAdConfig): not served by
// any registry. init() succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static boolean initialized;

    BDAdConfig() {
    }

    public void init() {
        initialized = true;
    }

    public static class Builder {
        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
