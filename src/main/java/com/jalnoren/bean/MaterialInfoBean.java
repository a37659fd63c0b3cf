/*
 * Describes a third-party ad's material (title, description, logo, image, type, two jump
 * parameters and position) and reports it to analytics. sendExposure and sendClick each check
 * AppAdManager's collection switch, then serialize the whole bean with Gson and record it under a
 * fixed event key of its own. Gson reads the fields, not the getters, so a null field is left out
 * of the JSON instead of appearing as the "" the getters return. The static keys are not
 * serialized.
 */
package com.jalnoren.bean;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.AppAdManager;
import com.google.gson.Gson;

/**
 * Describe:第三方广告跳转信息
 */
public class MaterialInfoBean {
    /**
     * Event key passed to recordEvent by sendExposure; CLICK is the key used by sendClick.
     */
    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";

    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";
    /**
     * 广告标题
     */
    private String tit;
    /**
     * 广告描述，文字
     */
    private String des;
    /***
     * 广告logo
     */
    private String logo;
    /***
     * 广告大图
     */
    private String img;
    /***
     * 广告类型
     */
    private String adt;
    /***
     * 广告商下载跳转参数
     */
    private String aid;
    /***
     * 广告商下载跳转参数
     */
    private String uid;
    /**
     * 广告位置
     */
    private String pos;

    /**
     * Takes every field in declaration order, from tit to pos; no argument is checked, so nulls
     * are kept and only masked by the getters.
     */
    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid, String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    public String getAdt() {
        return adt==null?"":adt;
    }

    public String getAid() {
        return aid==null?"":aid;
    }

    public String getDes() {
        return des==null?"":des;
    }

    public String getImg() {
        return img==null?"":img;
    }

    public String getLogo() {
        return logo==null?"":logo;
    }

    public String getPos() {
        return pos==null?"":pos;
    }

    public String getTit() {
        return tit==null?"":tit;
    }

    public String getUid() {
        return uid==null?"":uid;
    }

    /**
     * When collection is switched off, nothing is serialized or recorded.
     */
    public void sendClick() {
        if(AppAdManager.get().isCollectThirdAdMaterial()){
            AiolosAnalytics.get().recordEvent(CLICK, new Gson().toJson(this));
        }
    }

    public void sendExposure() {
        if(AppAdManager.get().isCollectThirdAdMaterial()){
            AiolosAnalytics.get().recordEvent(EXPOSURE, new Gson().toJson(this));
        }
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
