/*
 * Holds one VIP rights entry as plain strings, with no parsing or validation in the getters or
 * setters. Flags and dates keep the raw text they were given, so callers must interpret the values
 * themselves.
 */
package com.ralbetec.jalnoren.account.base.model;

/**
 * VIP类型
 */
public class VipTypeListBean {

    private String IsBase;//是否是普通用户权益：0 非普通用户权益，1 普通用户权益
    private String VipExpiry;//消耗是否到期：0 到期，1 未到期
    private String VipType;//消耗类型
    /**
     * Dates stay as text. Because the format is fixed-width yyyy-MM-dd, comparing them as strings
     * orders them by date, e.g. "2023-01-05" sorts before "2023-11-30".
     */
    private String VipStartTime;//消耗开始时间，格式：yyyy-MM-dd
    private String VipEndTime;//消耗结束时间，格式：yyyy-MM-dd
    private String VipRightsID;//消耗权益ID

    public String getIsBase() {
        return IsBase;
    }

    public void setIsBase(String isBase) {
        IsBase = isBase;
    }

    public String getVipExpiry() {
        return VipExpiry;
    }

    public void setVipExpiry(String vipExpiry) {
        VipExpiry = vipExpiry;
    }

    public String getVipType() {
        return VipType;
    }

    public void setVipType(String vipType) {
        VipType = vipType;
    }

    public String getVipStartTime() {
        return VipStartTime;
    }

    public void setVipStartTime(String vipStartTime) {
        VipStartTime = vipStartTime;
    }

    public String getVipEndTime() {
        return VipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        VipEndTime = vipEndTime;
    }

    public String getVipRightsID() {
        return VipRightsID;
    }

    public void setVipRightsID(String vipRightsID) {
        VipRightsID = vipRightsID;
    }
}
