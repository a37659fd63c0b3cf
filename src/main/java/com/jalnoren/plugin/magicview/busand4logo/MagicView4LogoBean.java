/*
 * A plain holder with public fields and no logic, read and written as one JSON object per widget
 * app; every value is text except sequenceNumber, the only int field.
 */
package com.jalnoren.plugin.magicview.busand4logo;

/**
 * One app of the 4-logo widget (self-media app or pushed app), as the widget keeps it in JSON.
 */
public class MagicView4LogoBean {
    public String appKey;
    public String appName;
    public String pushId;
    public String adId;
    public String adType;
    public String mediaAge;
    public String mediaType;
    public String openUrl;
    public String localImagePath;
    public String showNum;
    public String updateTime;
    public String ident;
    public String tag;
    public String oid;
    public int sequenceNumber;
}
