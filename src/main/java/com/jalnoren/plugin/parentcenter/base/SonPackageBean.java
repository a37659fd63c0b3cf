/*
 * Data holder for one sub-package: display fields, two path strings, an open flag, a selection
 * flag, a size and a description. Unlike KikiCacheInfoBean it is not Serializable, and every
 * String field starts as empty rather than null.
 */
package com.jalnoren.plugin.parentcenter.base;

import androidx.annotation.Keep;

/**
 * 子包bean
 */
@Keep
public class SonPackageBean {

    /**
     * iconPath : ''
     * name : ''
     * packSize : ''
     * describe : ''
     * timestamp : ''
     * subpkgPath : ''
     * subsoundPath : ''
     * isOpen : true
     * checked : true
     */

    private String iconPath = "";
    /**
     * Because of these empty defaults, a getter returns null only after its setter was given null.
     */
    private String name = "";
    private String timestamp = "";
    private String subpkgPath = "";
    private String subsoundPath = "";

    /**
     * Kept as a String even though the sample above shows a boolean.
     */
    private String isOpen = "";
    private boolean checked = false;
    /**
     * Size is a long defaulting to 0, while the sample above shows an empty string for it.
     */
    private long packSize = 0;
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

    /**
     * The selection flag stays false until setChecked(true) is called.
     */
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSubpkgPath() {
        return subpkgPath;
    }

    public void setSubpkgPath(String subpkgPath) {
        this.subpkgPath = subpkgPath;
    }

    public String getSubsoundPath() {
        return subsoundPath;
    }

    public void setSubsoundPath(String subsoundPath) {
        this.subsoundPath = subsoundPath;
    }
}
