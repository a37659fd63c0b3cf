/*
 * Caches a key and a value per event id and later forwards the event to analytics backends
 * obtained from AnalysisHelper. The save methods fill or extend the cached entry for an id, and
 * recordEvent consumes it: it reads the entry, removes it from the cache, lets its own arguments
 * override the cached fields, then picks one of three sendEvent overloads by which fields are
 * present. The cache is a static map shared by every caller of the singleton. A save followed by
 * recordEvent with the same id is the call order that carries cached data into a send, and each
 * recordEvent clears the entry whether or not anything is sent.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;

import java.util.HashMap;
import java.util.Map;

public class RecordEventImpl {
    /**
     * Target selectors for recordEvent: TYPE_ALL fans out to all four backends and the others to
     * one backend each, while any other int sends nothing.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_AIOLOS = 1;
    public static final int TYPE_UMENG = 2;
    public static final int TYPE_FIREBASE = 3;
    public static final int TYPE_HW = 4;
    private static RecordEventImpl _instance = new RecordEventImpl();
    /**
     * Pending key and value per event id, filled by the save methods and removed by recordEvent or
     * clearEvent; being static, it is shared by every caller.
     */
    private static final Map<String, EventData> eventCacheMap = new HashMap<>();

    public static RecordEventImpl getInstance() {
        return _instance;
    }

    /**
     * Stores key and value for an id only if no entry is cached yet; an empty or null id is
     * ignored.
     */
    public void saveEvent(String eventId, String eventKey, String eventValue) {
        if (TextUtils.isEmpty(eventId))
            return;

        // An already cached entry is kept unchanged
        EventData eventData = eventCacheMap.get(eventId);
        if (eventData == null) {
            eventData = new EventData();
            eventData.eventKey = eventKey;
            eventData.eventValue = eventValue;
        }
        eventCacheMap.put(eventId, eventData);
    }

    /**
     * Sets only the key of the cached entry, creating the entry if absent and leaving any cached
     * value in place, so saveEventTag followed by saveEventMsg builds one entry with both fields.
     */
    public void saveEventTag(String eventId, String eventKey) {
        if (TextUtils.isEmpty(eventId))
            return;

        EventData eventData = eventCacheMap.get(eventId);
        if (eventData == null) {
            eventData = new EventData();
        }
        eventData.eventKey = eventKey;
        eventCacheMap.put(eventId, eventData);
    }

    /**
     * Counterpart of saveEventTag that overwrites only the value and keeps any cached key.
     */
    public void saveEventMsg(String eventId, String eventValue) {
        if (TextUtils.isEmpty(eventId))
            return;

        EventData eventData = eventCacheMap.get(eventId);
        if (eventData == null) {
            eventData = new EventData();
        }
        eventData.eventValue = eventValue;
        eventCacheMap.put(eventId, eventData);
    }

    /**
     * Merges cached data with msgs, where msgs[0] is a key, msgs[1] a value and further elements
     * are ignored, then sends to the backends chosen by type.
     */
    public void recordEvent(int type, String eventId, String... msgs) {
        if (TextUtils.isEmpty(eventId))
            return;

        EventData eventData = getEventData(eventId);
        // The entry is removed before anything is sent, so cached data is used at most once, even
        // when the send step returns early.
        clearEvent(eventId);
        if (eventData == null)
            eventData = new EventData();

        if (msgs != null) {
            if (msgs.length > 1) {
                // Empty or null arguments never erase cached fields: with cached key "a", value
                // "b" and msgs ("", "c"), the key stays "a" and the value becomes "c".
                if (!TextUtils.isEmpty(msgs[0]))
                    eventData.eventKey = msgs[0];
                if (!TextUtils.isEmpty(msgs[1]))
                    eventData.eventValue = msgs[1];

            } else if (msgs.length == 1) {
                // A single argument replaces only the key and keeps a cached value, so cached
                // value "v" with msgs ("k") ends in the three-argument send with "k" and "v".
                if (!TextUtils.isEmpty(msgs[0]))
                    eventData.eventKey = msgs[0];
            }
        }

        // Chooses the overload by which fields are present: none, key only, or both.
        if (eventData.isEmpty()) {
            sendEvent(type, eventId);

        } else if (TextUtils.isEmpty(eventData.eventValue)) {
            sendEvent(type, eventId, eventData.eventKey);

        } else if (TextUtils.isEmpty(eventData.eventKey)) {
            // A value without a key is not sent
            return;

        } else {
            sendEvent(type, eventId, eventData.eventKey, eventData.eventValue);
        }
    }

    /**
     * Each backend getter may return null, and a null backend is skipped without affecting the
     * others.
     */
    private void sendEvent(int type, String eventId) {
        // TYPE_ALL calls the backends in the order Aiolos, Umeng, Firebase, HW.
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
            }

            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
            }

            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
            }

            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId);
            }

        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
            }

        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
            }

        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
            }

        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId);
            }
        }
    }

    /**
     * Same dispatch as the one-argument overload, also passing the key.
     */
    private void sendEvent(int type, String eventId, String eventKey) {
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventKey);
            }

            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventKey);
            }

            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventKey);
            }

            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventKey);
            }

        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventKey);
            }

        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventKey);
            }

        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventKey);
            }

        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventKey);
            }
        }
    }

    /**
     * Same dispatch again, passing both key and value.
     */
    private void sendEvent(int type, String eventId, String eventKey, String eventValue) {
        if (type == TYPE_ALL) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

        } else if (type == TYPE_AIOLOS) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

        } else if (type == TYPE_UMENG) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

        } else if (type == TYPE_FIREBASE) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventKey, eventValue);
            }

        } else if (type == TYPE_HW) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventKey, eventValue);
            }
        }
    }

    private EventData getEventData(String eventId) {
        return eventCacheMap.get(eventId);
    }

    /**
     * Drops any cached entry for the id without sending it; recordEvent also calls this before
     * sending.
     */
    public void clearEvent(String eventId) {
        eventCacheMap.remove(eventId);
    }
}
