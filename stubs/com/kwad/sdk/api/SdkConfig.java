// Stand-in for the Kuaishou ad SDK configuration (com.kwad.sdk.api.SdkConfig): not served.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    String appName;
    boolean debug;

    SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * The flag is dropped here, unlike the SDK's builder, which keeps it.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
