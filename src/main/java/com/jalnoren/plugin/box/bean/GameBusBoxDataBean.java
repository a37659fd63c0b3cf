/*
 * Wraps the box reply. Only data can be read; status and info have no getter here.
 */
package com.jalnoren.plugin.box.bean;

/**
 * Reply of "v4/get_bus_box".
 */
public class GameBusBoxDataBean {
    private String status;
    private String info;
    private BoxDataBean data;

    public BoxDataBean getData() {
        return data;
    }
}
