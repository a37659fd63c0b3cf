/*
 * Public-field restore request; params is one String, not a map.
 */
package com.ralbetec.jalnoren.pay.http.model;

public class RestoreRequestBean {
    public String app_key;
    public String device_id;
    public String provider;
    public String params;
}
