package com.jalnoren.app;

/**
 * Shared constants: key-chain keys and storage paths. Written by screens-b with the members its
 * files use (core owns the full class).
 */
public class C {
    public static class Keychain {
        /** Seconds of normal play not yet rested. */
        public static final String USE_TIME = "USE_TIME";
        /** When the app was last left (epoch seconds). */
        public static final String USE_OUT_TIME = "USE_OUT_TIME";
        /** When the current rest began (epoch seconds). */
        public static final String REST_START = "REST_START";
        /** When the current eye rest began (epoch seconds). */
        public static final String EYE_REST_START = "EYE_REST_START";
    }
}
