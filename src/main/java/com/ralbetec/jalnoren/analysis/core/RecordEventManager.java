/*
 * Forwards event caching and recording calls unchanged to the RecordEventImpl singleton, and its
 * recordEvent overloads always pass TYPE_ALL so every available backend receives the event.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;

public class RecordEventManager {

    /**
     * Created once in the static block and returned by getInstance.
     */
    static RecordEventManager instance;

    static {
        instance = new RecordEventManager();
    }

    public static RecordEventManager getInstance() {
        return instance;
    }


    /**
     * The annotation names getInstance, this class's static accessor, as the instance for the
     * annotated method.
     */
    @IPCAnnotation(instance = "getInstance")
    public void saveEvent(String eventId, String eventKey, String eventValue) {
        RecordEventImpl.getInstance().saveEvent(eventId, eventKey, eventValue);
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventTag(String eventId, String eventKey) {
        RecordEventImpl.getInstance().saveEventTag(eventId, eventKey);
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventMsg(String eventId, String eventValue) {
        RecordEventImpl.getInstance().saveEventMsg(eventId, eventValue);
    }

    /**
     * With no key or value given here, whatever saveEventTag or saveEventMsg cached for the id
     * decides what is sent.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId) {
        RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String eventKey) {
        RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId, eventKey);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String eventKey, String eventValue) {
        RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId, eventKey, eventValue);
    }
}
