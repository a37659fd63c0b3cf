/*
 * Generic envelope whose public fields can also be read directly; status stays text, and T fixes
 * the element type of data.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * Reply envelope of the market servers: status and a data list.
 */
public class BaseNetBean<T> {
    public String status;
    public List<T> data;

    public String getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
