/*
 * Static null guards that throw a NullPointerException with no message.
 */
package com.jalnoren.plugin.videocache.proxy;

/**
 * Argument checks of the video cache.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns its argument, so the check fits inline, for example in a field assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * With no arguments the loop runs over an empty array and nothing throws.
     */
    public static void checkAllNotNull(Object... references) {
        for (Object reference : references) {
            if (reference == null) {
                throw new NullPointerException();
            }
        }
    }
}
