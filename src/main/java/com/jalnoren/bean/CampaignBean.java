/*
 * Plain data holder for one campaign entry. Text fields start null, and the setters store values
 * as given, with no checks on url or image.
 */
package com.jalnoren.bean;

/**
 * A campaign (activity) page pushed to the app: its id, page url, code, image and type.
 */
public class CampaignBean {
    private String id;
    private String url;
    private String code;
    private String img;
    private String type;
    /** Local path of the downloaded picture (magicview). */
    private String imgPath;
    private String updateTime;
    /**
     * Kept as text even though the related showNumType is an int, so the reader has to parse any
     * count.
     */
    private String showNum;
    /**
     * showNumType and userType have getters but no setters, so code can only read them. They stay
     * 0 unless filled at the field level, for example by a reflective parser, and that 0 cannot be
     * told from an explicit zero.
     */
    private int showNumType;
    private int userType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public int getShowNumType() {
        return showNumType;
    }

    public int getUserType() {
        return userType;
    }
}
