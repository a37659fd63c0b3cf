package com.jalnoren.bean;

import java.util.List;

/**
 * Reply envelope of the market servers: status and a data list (written by parentcenter with the
 * members its files use; core owns it).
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
