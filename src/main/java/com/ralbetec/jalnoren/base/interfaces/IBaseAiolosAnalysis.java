/*
 * Declares the calls for modules, timed events and tracks. enterModule/exitModule and
 * startEvent/endEvent come as pairs, and endEvent takes only the id.
 */
package com.ralbetec.jalnoren.base.interfaces;

import java.util.Map;

/**
 * The Aiolos analytics calls that the base layer offers: modules, events, timed events and tracks.
 */
public interface IBaseAiolosAnalysis {
    void enterModule(String module);

    void exitModule(String module);

    void startEvent(String id);

    void startEvent(String id, String label);

    void startEvent(String id, String label, String value);

    void endEvent(String id);

    void recordEvent(String id);

    void recordEvent(String id, String label);

    void recordEvent(String id, String label, String value);

    void viewActivating(String id);

    void viewActivating(String id, String label);

    void setCS(String key, String value);

    void startTrack(String id, String label);

    void startTrack(String id, String label, String value);

    /**
     * A track can carry a map of parameters, with or without a label.
     */
    void startTrack(String id, String label, Map<String, String> map);

    void startTrack(String id, Map<String, String> map);
}
