/*
 * Keeps one device ID and its type code in preferences under the keys dl_d and dl_t, and mirrors
 * both into AiolosConfig. init picks a path once. On the target channel it reads the stored
 * values; when the ID is empty and gaidEnabled is on, it fetches an advertising ID on a background
 * thread and falls back to a "bb-" random UUID. Otherwise it fills an empty ID synchronously from
 * DeviceInfo.getDeviceKey or a UUID. setContext must come before init, because every preference
 * read and write uses the stored context; type "4" marks an advertising-derived ID and "1" a
 * locally generated one.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.adid.AdvertisingIdHelper;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.PrefsUtils;

import java.util.UUID;

/*DeviceID管理器*/
public class DeviceIdManager {
    private static final DeviceIdManager instance = new DeviceIdManager();
    private Context context;
    private String deviceIdKey = "dl_d";
    private String deviceIdTypeKey = "dl_t";
    /**
     * Guards init so loading happens at most once per instance. It is set before the load, so a
     * thrown exception does not lead to a retry.
     */
    private boolean initialized;

    private DeviceIdManager() {
    }

    private void loadDeviceIdAsync() {
        AiolosConfig.deviceId = getDeviceId();
        AiolosConfig.deviceIdType = getDeviceIdType();
        // Only an empty stored ID triggers generation; a stored ID is kept, so it persists across
        // launches.
        if ("".equals(AiolosConfig.deviceId)) {
            if (AiolosConfig.gaidEnabled) {
                // Until this thread finishes, AiolosConfig.deviceId stays the empty string, so
                // hasDeviceId returns false in the meantime.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AiolosConfig.deviceId = AdvertisingIdHelper.getGoogleAdId(context);
                            AiolosConfig.deviceIdType = "4"; //谷歌广告id
                            // An empty advertising ID and any exception both end with a "bb-"
                            // random UUID and type "1".
                            if (TextUtils.isEmpty(AiolosConfig.deviceId)) {
                                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                                AiolosConfig.deviceIdType = "1"; //本地生成
                            }
                        } catch (Exception e) {
                            AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                            AiolosConfig.deviceIdType = "1"; //本地生成
                        }
                        // Saved after either outcome, so the next launch finds a stored ID and
                        // skips this thread.
                        saveDeviceId(context, AiolosConfig.deviceId);
                        saveDeviceIdType(context, AiolosConfig.deviceIdType);
                        // Leads to ReportManager.startInit, which does nothing if reporting has
                        // already initialised.
                        ReportManager.getInstance().onGaidReceived(AiolosConfig.deviceId);
                    }
                }).start();
            } else {
                //本地生成
                AiolosConfig.deviceId = "bb-" + UUID.randomUUID().toString();
                // Without advertising ID support, the ID is generated and saved on the calling
                // thread, and no onGaidReceived call is made.
                AiolosConfig.deviceIdType = "1";
                saveDeviceId(context, AiolosConfig.deviceId);
                saveDeviceIdType(context, AiolosConfig.deviceIdType);
            }
        }
    }

    /*获取单例*/
    public static synchronized DeviceIdManager getInstance() {
        return instance;
    }

    /**
     * Unlike the async path, AiolosConfig is assigned only at the end, after any generated ID has
     * been saved. TextUtils.isEmpty treats a null stored ID as empty too.
     */
    private void loadDeviceIdSync() {
        String id = this.getDeviceId();
        String bType = this.getDeviceIdType();
        if (TextUtils.isEmpty(id)) {
            if (AiolosConfig.gaidEnabled) {
                id = DeviceInfo.getDeviceKey(context);
                bType = "4";
            } else {
                //本地生成
                id = "bb-" + UUID.randomUUID().toString();
                bType = "1";
            }
            this.saveDeviceId(context, id);
            this.saveDeviceIdType(context, bType);
        }
        AiolosConfig.deviceId = id;
        AiolosConfig.deviceIdType = bType;
    }

    public boolean hasDeviceId() {
        // True unless AiolosConfig.deviceId is exactly "", which is the case while the async
        // lookup is still running.
        return !"".equals(AiolosConfig.deviceId);
    }

    public void init() {
        if (initialized) return;
        initialized = true;
        try {
            if (ForegroundTracker.isTargetChannel()) {
                loadDeviceIdAsync();
            } else {
                loadDeviceIdSync();
            }
        } catch (Exception e) {
            // Failures are only printed; initialized stays true, so calling init again does not
            // retry.
            e.printStackTrace();
        }
    }

    public String getDeviceIdType() {
        // Yields "" when nothing is stored; the context comes from setContext, so it is null if
        // that was never called.
        return PrefsUtils.getStringIn(context, deviceIdTypeKey, "");
    }

    private void saveDeviceIdType(Context context, String value) {
        PrefsUtils.putStringIn(context, deviceIdTypeKey, value);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCaseId(String caseId) {
        // Taken only on the target channel and only when non-empty; otherwise AiolosConfig.caseId
        // keeps its previous value.
        if (ForegroundTracker.isTargetChannel() && !TextUtils.isEmpty(caseId)) {
            AiolosConfig.caseId = caseId;
        }
    }

    public String getDeviceId() {
        return PrefsUtils.getStringIn(context, deviceIdKey, "");
    }

    private void saveDeviceId(Context context, String value) {
        PrefsUtils.putStringIn(context, deviceIdKey, value);
    }
}
