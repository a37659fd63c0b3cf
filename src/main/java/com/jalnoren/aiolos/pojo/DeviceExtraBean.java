/*
 * Holds a snapshot of device state for Gson to turn into JSON under the keys set by each
 * @SerializedName: root, Xposed, emulator and virtual flags, charging, battery and brightness
 * values, three last-modified times, SIM presence, cell identity and two permission flags. Values
 * come in all at once through the constructor or one at a time through setters, and the class
 * itself neither computes nor checks any of them. The nested Cell groups four cell identifiers
 * under the "cell" key.
 */
package com.jalnoren.aiolos.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceExtraBean {
    /**
     * Being static, this field is left out of the JSON by Gson. When a Robust patch is registered
     * here, PatchProxy.proxy in toString can answer in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "isRoot")
    private boolean isRoot;

    @SerializedName(value = "isXposedExist")
    private boolean isXposedExist;

    @SerializedName(value = "isInEmulator")
    private boolean isInEmulator;

    @SerializedName(value = "isInVirtual")
    private boolean isInVirtual;

    @SerializedName(value = "isCharging")
    private boolean isCharging;

    @SerializedName(value = "batteryLevel")
    private int batteryLevel;

    @SerializedName(value = "brightness")
    private int brightness;

    /**
     * These three are plain long values whose meaning and unit are set by whoever fills the bean;
     * the class only carries the number.
     */
    @SerializedName(value = "wxLastModified")
    private long wxLastModified;

    @SerializedName(value = "aliLastModified")
    private long aliLastModified;

    @SerializedName(value = "qqLastModified")
    private long qqLastModified;

    @SerializedName(value = "hasSimCard")
    private boolean hasSimCard;

    /**
     * This field may be null, and Gson then omits the "cell" key by default rather than writing
     * null.
     */
    @SerializedName(value = "cell")
    private Cell cell;

    /**
     * This field is package-private rather than private, yet Gson still serializes it because Gson
     * reads fields directly, not getters.
     */
    @SerializedName(value = "hasStoragePermission")
    boolean hasStoragePermission;

    @SerializedName(value = "hasLocationPermission")
    boolean hasLocationPermission;


    /**
     * The arguments are positional and many share a type, so swapping two booleans or two longs
     * still compiles. The order here matches the field declarations.
     */
    public DeviceExtraBean(boolean isRoot, boolean isXposedExist, boolean isInEmulator, boolean isInVirtual, boolean isCharging, int batteryLevel,
                           int brightness, long wxLastModified, long aliLastModified, long qqLastModified, boolean hasSimCard, Cell cell, boolean hasStoragePermission, boolean hasLocationPermission) {
        this.isRoot = isRoot;
        this.isXposedExist = isXposedExist;
        this.isInEmulator = isInEmulator;
        this.isInVirtual = isInVirtual;
        this.isCharging = isCharging;
        this.batteryLevel = batteryLevel;
        this.brightness = brightness;
        this.wxLastModified = wxLastModified;
        this.aliLastModified = aliLastModified;
        this.qqLastModified = qqLastModified;
        this.hasSimCard = hasSimCard;
        this.cell = cell;
        this.hasStoragePermission = hasStoragePermission;
        this.hasLocationPermission = hasLocationPermission;
    }

    public Cell getCell() {
        return cell;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    public boolean isHasSimCard() {
        return hasSimCard;
    }

    public void setHasSimCard(boolean hasSimCard) {
        this.hasSimCard = hasSimCard;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isHasLocationPermission() {
        return hasLocationPermission;
    }

    public boolean isHasStoragePermission() {
        return hasStoragePermission;
    }

    public long getAliLastModified() {
        return aliLastModified;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBrightness() {
        return brightness;
    }

    public long getQqLastModified() {
        return qqLastModified;
    }

    public long getWxLastModified() {
        return wxLastModified;
    }

    public boolean isInEmulator() {
        return isInEmulator;
    }

    public boolean isInVirtual() {
        return isInVirtual;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isXposedExist() {
        return isXposedExist;
    }

    public void setAliLastModified(long aliLastModified) {
        this.aliLastModified = aliLastModified;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setHasLocationPermission(boolean hasLocationPermission) {
        this.hasLocationPermission = hasLocationPermission;
    }

    public void setHasStoragePermission(boolean hasStoragePermission) {
        this.hasStoragePermission = hasStoragePermission;
    }

    public void setInEmulator(boolean inEmulator) {
        isInEmulator = inEmulator;
    }

    public void setInVirtual(boolean inVirtual) {
        isInVirtual = inVirtual;
    }

    public void setQqLastModified(long qqLastModified) {
        this.qqLastModified = qqLastModified;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setWxLastModified(long wxLastModified) {
        this.wxLastModified = wxLastModified;
    }

    public void setXposedExist(boolean xposedExist) {
        isXposedExist = xposedExist;
    }

    @Override
    public String toString() {
        // This asks Robust whether a registered patch handles toString(). When result.isSupported,
        // the patched string is returned and the field listing below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This lists cell before hasSimCard, unlike the field order; the order affects only this
        // text, not the JSON.
        return "DeviceExtraBean{" +
                "isRoot=" + isRoot +
                ", isXposedExist=" + isXposedExist +
                ", isInEmulator=" + isInEmulator +
                ", isInVirtual=" + isInVirtual +
                ", isCharging=" + isCharging +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", wxLastModified=" + wxLastModified +
                ", aliLastModified=" + aliLastModified +
                ", qqLastModified=" + qqLastModified +
                ", cell=" + cell +
                ", hasSimCard=" + hasSimCard +
                ", hasStoragePermission=" + hasStoragePermission +
                ", hasLocationPermission=" + hasLocationPermission +
                '}';
    }

    /**
     * Being static, Cell can be created and filled on its own, without an outer DeviceExtraBean
     * instance.
     */
    public static class Cell {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName(value = "CID")
        private int CID;
        @SerializedName(value = "LAC")
        private int LAC;
        /**
         * MCC and MNC are kept as strings, so a value such as "01" keeps its leading zero, while
         * CID and LAC are ints.
         */
        @SerializedName(value = "MCC")
        private String MCC;
        @SerializedName(value = "MNC")
        private String MNC;

        /**
         * This no-argument constructor gives Gson a plain constructor to call while parsing. The
         * four-argument one below takes MCC, MNC, LAC, CID in that order, which differs from the
         * field order.
         */
        public Cell() {
        }

        public int getCID() {
            return CID;
        }

        public int getLAC() {
            return LAC;
        }

        public String getMCC() {
            return MCC;
        }

        public String getMNC() {
            return MNC;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public void setLAC(int LAC) {
            this.LAC = LAC;
        }

        public void setMCC(String MCC) {
            this.MCC = MCC;
        }

        public void setMNC(String MNC) {
            this.MNC = MNC;
        }

        public Cell(String MCC, String MNC, int LAC, int CID) {
            this.MCC = MCC;
            this.MNC = MNC;
            this.LAC = LAC;
            this.CID = CID;
        }
    }
}
