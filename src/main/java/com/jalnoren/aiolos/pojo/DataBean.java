/*
 * Groups one app part, one device part and a list of event strings into a single upload object.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

/** One event upload: app, device and cached event lines. */
public class DataBean {
    private AppBean app;
    private DevBean dev;
    /**
     * The list reference is stored and returned as is, so changes made through either the caller
     * or this object show up in both.
     */
    private List<String> events;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public DevBean getDev() {
        return dev;
    }

    public void setDev(DevBean dev) {
        this.dev = dev;
    }

    public List<String> getEvents() {
        return events;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

}
