/*
 * Holds one VIP privilege entry as four plain mutable strings: a title, the title's color, an
 * image name and a subtitle. No value is computed, checked or defaulted, so each field stays null
 * until a setter or a JSON deserializer fills it.
 */
package com.jalnoren.plugin.payview.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：vip特权及描述
 */
public class VipInterestsBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * name : 6：00-21：00内容
     * color : white
     * img : 1486530022147.png
     * dsc : 高质量内容，健康教育12小时守护
     */


    //标题
    private String name;

    // 标题颜色
    private String color;

    //图片
    private String img;

    //子标题
    private String dsc;

    public String getColor() {
        return color;
    }

    public String getDsc() {
        return dsc;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

}
