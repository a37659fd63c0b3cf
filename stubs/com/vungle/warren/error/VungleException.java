// Stand-in for the Vungle SDK error (com.vungle.warren.error.VungleException): not served by any registry.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;

    public VungleException(int code) {
        super("no fill (ad SDK stand-in), code " + code);
    }
}
