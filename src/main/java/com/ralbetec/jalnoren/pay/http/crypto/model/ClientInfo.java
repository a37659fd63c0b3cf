/*
 * Holds only public fields and no logic; the code that builds the header sets them directly.
 * device_id, aiolos_device_id and aiolosdeviceid are three separate fields, and so are platform
 * and aiolosplatform, so each must be set on its own.
 */
package com.ralbetec.jalnoren.pay.http.crypto.model;

/**
 * Client description sent, encrypted, in the "client-info" header of the character pay server.
 */
public class ClientInfo {
    public String device_id;
    public String aiolos_device_id;
    public String aiolosdeviceid;
    public String device_model;
    public int device_type;
    public int platform;
    public int aiolosplatform;
    public String os;
    public int device_lang;
    public String screen;
    public String appkey;
    public String appid;
    public String channel;
    public String ver;
    public String os_ver;
    public int net;
    public String account_id;
    public String openid;
    public boolean is_login;
    public String mac;
    public String imei;
    public String androidid;
    public String oaid;
    public String bb_account_id;
    public String headVerID;
}
