/*
 * Holds four independent debug switches, all off until a setter turns them on. The statistics code
 * reads the Aiolos switch before each Aiolos call to decide whether to copy that call into the
 * debug log.
 */
package com.jalnoren.confs;

/**
 * 描述：debug 模式的一些配置
 */
public class DebugConfig {
    /**
     * Plain fields with no synchronization. A setter call on one thread may not be seen at once by
     * a reader on another.
     */
    private boolean isOpenDebug = false;
    private boolean isOpenAppLog = false;
    private boolean isOpenAiolosLog = false;
    private boolean isOpenUmengLog = false;

    public boolean isOpenDebug() {
        return isOpenDebug;
    }

    public void setOpenDebug(boolean openDebug) {
        isOpenDebug = openDebug;
    }

    public boolean isOpenAppLog() {
        return isOpenAppLog;
    }

    public void setOpenAppLog(boolean openAppLog) {
        isOpenAppLog = openAppLog;
    }

    public boolean isOpenAiolosLog() {
        return isOpenAiolosLog;
    }

    public void setOpenAiolosLog(boolean openAiolosLog) {
        isOpenAiolosLog = openAiolosLog;
    }

    public boolean isOpenUmengLog() {
        return isOpenUmengLog;
    }

    public void setOpenUmengLog(boolean openUmengLog) {
        isOpenUmengLog = openUmengLog;
    }
}
