/*
 * Holds the string names of two media switches, used as storage keys.
 */
package com.jalnoren.app;

/**
 * Constants added after C: the names of the media switches the server sends (kept in SpUtil).
 */
public class ExtendC {

    public interface ExtendMediaSwitchStr {
        String ACCOMPANY_STATE = "accompany_state";
        String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
