/*
 * Carries the content of a shutdown ad popup, namely title, image URL, tip bitmap, logo type, view
 * and request tag, plus the callback that sendClose notifies. The String getters turn null into
 * ""; the Bitmap, View and callback getters return whatever was set, possibly null.
 */
package com.jalnoren.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * 自有关闭广告弹窗bean
 */

public class AdShutdownBean {


    //广告标题
    private String title;
    //广告的图片url
    private String imageUrl;
    //广告tip提醒小图片
    private Bitmap tipBitmap;
    //广告运营商logo
    private String logoType;
    //请求广告唯一id
    private String nativeTag;
    //广告view
    private View view;
    //广告回调函数
    private com.jalnoren.interfaces.IShutdownAdCallback iShutdownAdCallback;

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getLogoType() {
        return logoType == null ? "" : logoType;
    }

    public String getNativeTag() {
        return nativeTag == null ? "" : nativeTag;
    }

    public Bitmap getTipBitmap() {
        return tipBitmap;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public View getView() {
        return view;
    }

    public IShutdownAdCallback getiShutdownAdCallback() {
        return iShutdownAdCallback;
    }

    /**
     * Does nothing when no callback is set; otherwise it passes the raw nativeTag, which may be
     * null even though getNativeTag would give "", with an empty second argument.
     */
    public void sendClose() {
        if (iShutdownAdCallback != null) {
            iShutdownAdCallback.sendCloseCb(nativeTag, "");
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public void setNativeTag(String nativeTag) {
        this.nativeTag = nativeTag;
    }

    public void setTipBitmap(Bitmap tipBitmap) {
        this.tipBitmap = tipBitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setiShutdownAdCallback(IShutdownAdCallback iShutdownAdCallback) {
        this.iShutdownAdCallback = iShutdownAdCallback;
    }
}
