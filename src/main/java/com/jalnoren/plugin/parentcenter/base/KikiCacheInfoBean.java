/*
 * Serializable record for one cached package: its name, resource paths, icon path, timestamp,
 * selection state, open flag, size and description, each read and written only through plain
 * accessors.
 */
package com.jalnoren.plugin.parentcenter.base;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * KikiCacheInfoBean
 */
@Keep
public class KikiCacheInfoBean implements Serializable {
    /**
     * name : mainpkg
     * iconPath : ''
     * timestamp : ''
     * isOpen : true
     * checked : true
     * packSize: 80242 单位是字节
     * resPathList : ["xxx","xxxx","xxxxx"]
     */
    private String name;
    /**
     * Has no default, so getResPathList returns null until a list is set; the getter hands back
     * the stored list itself.
     */
    private List<String> resPathList;

    /**
     * The open flag is kept as a String defaulting to empty, even though the sample above shows a
     * boolean value.
     */
    private String isOpen = "";
    private boolean checked = false;
    //默认0未获取
    private long packSize = 0;
    /**
     * The description defaults to empty rather than null.
     */
    private String describe = "";

    public long getPackSize() {
        return packSize;
    }

    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public List<String> getResPathList() {
        return resPathList;
    }

    public void setResPathList(List<String> resPathList) {
        this.resPathList = resPathList;
    }

    /**
     * Unlike the fields above, iconPath and timestamp start as null.
     */
    private String iconPath;//icon图标路径
    private String timestamp;//时间戳

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
