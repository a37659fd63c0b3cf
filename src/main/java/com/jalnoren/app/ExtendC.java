package com.jalnoren.app;

/**
 * Extra shared constants.
 */
public class ExtendC {
    /** Own-media switch names (SpUtil keys) added after the first switch set. */
    public static class ExtendMediaSwitchStr {
        public static final String ACCOMPANY_STATE = "accompany_state";
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
