package com.jalnoren.bean;

/**
 * Every field has a non-empty default ("" or 0 or false), so a fresh instance can be shown without
 * null checks. The setters do not guard against null, so a null passed in will be returned by the
 * getters.
 */
public class VideoCacheBean {
    /**
     * 视频Id
     */
    private String videoId = "";
    /**
     * 视频名称
     */
    private String title = "";
    /**
     * 视频图片链接地址
     */
    private String imgUrl = "";
    /**
     * 文件夹路径
     */
    private String imgPath = "";
    /**
     * 视频包的大小
     */
    private long packSize = 0;
    /**
     * 缓存下载耗时
     */
    private long useTime = 0;
    /**
     * 视频选择状态
     */
    private boolean checked = false;
    /**
     * 视频信息描述
     */
    private String describe = "";

    //==============Getter===============

    /**
     * 视频信息描述
     * @return
     */
    public String getDescribe() {
        return describe;
    }
    /**
     * 文件夹路径
     * @return
     */
    public String getImgPath() {
        return imgPath;
    }
    /**
     * 视频图片链接地址
     * @return
     */
    public String getImgUrl() {
        return imgUrl;
    }
    /**
     * 视频包的大小
     * @return
     */
    public long getPackSize() {
        return packSize;
    }
    /**
     * 视频名称
     * @return
     */
    public String getTitle() {
        return title;
    }
    /**
     * 缓存下载耗时
     * @return
     */
    public long getUseTime() {
        return useTime;
    }
    /**
     * 视频Id
     * @return
     */
    public String getVideoId() {
        return videoId;
    }
    /**
     * 视频选择状态
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    //==============Setter===============
    /**
     * 视频选择状态
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    /**
     * 视频信息描述
     * @param describe
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    /**
     * 文件夹路径
     * @param imgPath
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
    /**
     * 视频图片链接地址
     * @param imgUrl
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    /**
     * 视频包的大小
     * @param packSize
     */
    public void setPackSize(long packSize) {
        // Set together with useTime after a cache download. The unit is whatever the caller uses,
        // as nothing here converts it.
        this.packSize = packSize;
    }
    /**
     * 视频名称
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * 缓存下载耗时
     * @param useTime
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
    /**
     * 视频Id
     * @param videoId
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
