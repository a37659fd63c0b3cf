/*
 * Holds the virtual channel, click time and install-complete time as three strings with plain
 * accessors.
 */
package com.jalnoren.aiolos.pojo;

/** Huawei promote info sent with the device init. */
public class PromoteInfoBean {
    private String virtualChannel;
    /**
     * Both times are kept as text, so their format is whatever the caller supplies. Nothing here
     * converts or checks them.
     */
    private String clickTime;
    private String installCompleteTime;

    public String getVirtualChannel() {
        return virtualChannel;
    }

    public void setVirtualChannel(String virtualChannel) {
        this.virtualChannel = virtualChannel;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public String getInstallCompleteTime() {
        return installCompleteTime;
    }

    public void setInstallCompleteTime(String installCompleteTime) {
        this.installCompleteTime = installCompleteTime;
    }

}
