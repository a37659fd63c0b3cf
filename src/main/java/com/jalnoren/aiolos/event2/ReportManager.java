/*
 * Drives reporting from lifecycle callbacks. onCreate starts initialisation at once when cached
 * init data or the channel's required ID exists, or else after a default delay; setDeviceIds and
 * onGaidReceived can also start it. startInit runs at most once: it opens a new active-user
 * record, then sends an init report or a device report as needInitReport decides. onPaused and
 * onResumed keep pause and resume stamps, which decide when to update stay time, open a new
 * session record or report again. Reporters are created lazily behind getters, and count and event
 * uploads are dropped when the network is unavailable.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.interfaces.LogCallback;
import com.jalnoren.aiolos.interfaces.ReadyListener;
import com.jalnoren.aiolos.interfaces.Task;
import com.jalnoren.aiolos.pojo.PromoteInfoBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.remote.AccountSync;
import com.jalnoren.aiolos.remote.DeviceInitializer;
import com.jalnoren.aiolos.remote.DeviceRegister;
import com.jalnoren.aiolos.remote.PushTokenUploader;
import com.jalnoren.aiolos.remote.UserTagUploader;
import com.jalnoren.aiolos.util.DateUtils;
import com.jalnoren.aiolos.util.DelayedRunner;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.jalnoren.aiolos.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/*业务层，处理上报逻辑*/
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    private UserActiveTracker activeUserSource;
    private Context context;
    private boolean initialized = false;
    private boolean created;
    private UserTagUploader eventReporter;
    private AccountSync durationReporter;
    /**
     * getBackgroundDuration is pauseTime minus resumeTime. Right after a pause it gives the time
     * spent in the foreground since the last resume; after a resume it is zero or negative.
     */
    private long pauseTime;
    private long resumeTime;
    private DeviceRegister sessionReporter;
    private PushTokenUploader countReporter;
    private DeviceInitializer userActiveReporter;

    private ReportManager() {
    }

    /**
     * Readiness differs by channel: the target channel needs a device ID, and the others need an
     * OAID.
     */
    private boolean hasDeviceId() {
        if (ForegroundTracker.isTargetChannel()) {
            return !TextUtils.isEmpty(AiolosConfig.deviceId);
        } else {
            return !TextUtils.isEmpty(AiolosConfig.oaid);
        }
    }

    private void startInit() {
        // Set before any work, so later triggers from the delayed task, setDeviceIds or
        // onGaidReceived do nothing.
        if (initialized) return;
        initialized = true;
        getActiveUserSource().createNewRecord();
        reportDevice();
    }

    public static synchronized ReportManager getInstance() {
        return instance;
    }

    private void reportDevice() {
        // Nothing is sent when the init config disallows it.
        if (!AiolosConfig.getInitConfig().isEnableToInit()) return;
        if (needInitReport()) {
            LogUtil.error("进行初始化报道");
            UserActiveBean bean = getActiveUserSource().getCurrentBean();
            getUserActiveReporter().sendInit(bean);
        } else {
            LogUtil.error("进行设备报道");
            getSessionReporter().report();
        }
    }

    /**
     * Returns true, meaning an init report, in several cases: no cached init data, no known save
     * time, a save dated today, or no last report or one made on a different day than today. Only
     * a save on an earlier day plus a report already made today gives false.
     */
    private boolean needInitReport() {
        String data = LocalDataStore.getInstance().getInitData();
        if (TextUtils.isEmpty(data)) return true;

        long saveTime = PrefsUtils.getLong("AIOLOS_DEVICE_INIT_DATA_SAVE", 0L);
        if (saveTime == 0) {
            // Migrates the save time once from the cached JSON's deviceRegister entry into
            // preferences, so later calls skip the parsing.
            Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null && map.containsKey("deviceRegister")) {
                String localTimeStr = map.get("deviceRegister");
                if (localTimeStr != null) {
                    // A non-numeric deviceRegister value makes parseLong throw
                    // NumberFormatException out of this method.
                    long localTime = Long.parseLong(localTimeStr);
                    saveTime = localTime;
                    PrefsUtils.putLong("AIOLOS_DEVICE_INIT_DATA_SAVE", localTime);
                }
            }
        }

        if (saveTime == 0) {
            return true;
        }

        // Days are compared as yyyyMMdd strings, so two stamps on the same calendar day count as
        // equal whatever their hours.
        String todayDate = DateUtils.formatYyyyMMdd(System.currentTimeMillis());
        String saveDate = DateUtils.formatYyyyMMdd(saveTime);
        if (TextUtils.equals(todayDate, saveDate)) {
            return true;
        }

        long reportTime = PrefsUtils.getLong("AIOLOS_DEVICE_INIT_LAST_REPORT", 0L);
        if (reportTime == 0) {
            return true;
        }
        String lastReportDate = DateUtils.formatYyyyMMdd(reportTime);
        return !TextUtils.equals(lastReportDate, todayDate);
    }

    public void onCreate() {
        if (created) return;
        created = true;
        // Waits only when both the cached data and the required ID are missing; the delayed
        // startInit runs even if the ID is still absent then.
        if (TextUtils.isEmpty(LocalDataStore.getInstance().getInitData()) && !hasDeviceId()) {
            LogUtil.error("无缓存数据或者必要数据为空，等待必要数据");
            DelayedRunner.runWithDefaultDelay(new Task() {
                @Override
                public void run() {
                    startInit();
                }
            });
        } else {
            LogUtil.error("本地有数据，直接进行初始化报道");
            startInit();
        }
    }

    public void onResumed() {
        LogUtil.error("=======BussinessLogic onResumed=====");
        // Positive only when a pause has been stamped after the last resume, so a resume with no
        // such pause skips session handling.
        if (getBackgroundDuration() > 0) {
            if (ForegroundTracker.isJustStarted()) {
                resumeTime = TimeUtils.currentTimeSeconds();
                LogUtil.error("resumeTime =  " + resumeTime);
                long interval = resumeTime - pauseTime;
                LogUtil.error("在后台持续时间 = " + interval);
                long targetInterval;
                if (ForegroundTracker.isTargetChannel()) {
                    // The target channel tolerates a longer gap, for example baseInterval 30 and
                    // intervalMultiplier 2 give 60.
                    targetInterval = AiolosConfig.baseInterval * AiolosConfig.intervalMultiplier;
                } else {
                    targetInterval = AiolosConfig.baseInterval;
                }
                //若在后台超过阈值，需要记录newSession
                if (interval > targetInterval) {
                    getActiveUserSource().createNewRecord();
                }
                // A gap above reportThreshold goes through reportDevice, which may send an init
                // report; a shorter gap only sends a device report.
                if (interval > AiolosConfig.reportThreshold) {
                    reportDevice();
                } else {
                    getSessionReporter().report();
                }
            }
        }
        // Stamps the first resume if attach has not done so.
        if (resumeTime == 0) {
            resumeTime = TimeUtils.currentTimeSeconds();
        }
    }

    public void onPaused() {
        if (!ForegroundTracker.isForeground()) {
            pauseTime = TimeUtils.currentTimeSeconds();
            // Spans outside 1 to 21600 (six hours, per the log text) are skipped; a resume and a
            // pause in the same second give 0 and send nothing.
            if ((getBackgroundDuration() >= 1) && (getBackgroundDuration() <= 21600)) {
                getActiveUserSource().updateStayTime();
                getSessionReporter().report();
            } else {
                LogUtil.error("在前台时间小于1s获大于6小时，属于无效数据，不执行设备报道");
            }
        }
    }

    public UserActiveTracker getActiveUserSource() {
        if (activeUserSource == null) activeUserSource = new UserActiveTracker();
        return activeUserSource;
    }

    public long getBackgroundDuration() {
        return pauseTime - resumeTime;
    }

    public DeviceRegister getSessionReporter() {
        if (sessionReporter == null) {
            sessionReporter = new DeviceRegister();
            // Calling getActiveUserSource here also creates the tracker if it does not exist yet.
            sessionReporter.setCallback(getActiveUserSource());
        }
        return sessionReporter;
    }

    public AccountSync getDurationReporter() {
        if (durationReporter == null) {
            durationReporter = new AccountSync(AiolosCore.getCore().getAppContext());
        }
        return durationReporter;
    }

    public PushTokenUploader getCountReporter() {
        if (countReporter == null) {
            countReporter = new PushTokenUploader(AiolosCore.getCore().getAppContext());
        }
        return countReporter;
    }

    public UserTagUploader getEventReporter() {
        if (eventReporter == null) {
            eventReporter = new UserTagUploader();
        }
        return eventReporter;
    }

    public DeviceInitializer getUserActiveReporter() {
        if (userActiveReporter == null) {
            userActiveReporter = new DeviceInitializer();
        }
        return userActiveReporter;
    }

    public void attach(Context context) {
        this.context = context;
        // Gives the first pause a start point for measuring foreground time.
        resumeTime = TimeUtils.currentTimeSeconds();
    }

    /**
     * A null callback is allowed; the listener then does nothing. After wiring it, this stamps
     * pauseTime and applies the same 1 to 21600 check and report as onPaused.
     */
    public void setCallback(final LogCallback callback) {
        getActiveUserSource().setListener(new ReadyListener() {
            @Override
            public void onReady() {
                if (callback != null) callback.onLog(ReportManager.class.getSimpleName());
            }
        });
        pauseTime = TimeUtils.currentTimeSeconds();
        if ((getBackgroundDuration() >= 1) && (getBackgroundDuration() <= 21600)) {
            getActiveUserSource().updateStayTime();
            getSessionReporter().report();
        } else {
            LogUtil.error("在前台时间小于1s获大于6小时，属于无效数据，不执行设备报道");
        }
    }

    public void reportDuration(long millis) {
        getDurationReporter().syncAccount(millis);
    }

    public void reportCount(String type, int count) {
        // Uploads are dropped rather than queued when no network is available.
        boolean result = NetworkUtil.isNetworkAvailable(context);
        if (!result) return;
        getCountReporter().uploadPushToken(type, count);
    }

    public void reportEvent(long userId, String type, Map<String, String> params) {
        boolean result = NetworkUtil.isNetworkAvailable(context);
        if (!result) return;
        getEventReporter().updateUserTag(userId, type, params);
    }

    public void setDeviceIds(Context context, String oaid, String aaid, String vaid) {
        // Ignored for a null context and on the target channel, where readiness depends on the
        // device ID rather than the OAID.
        if (context == null) return;
        if (ForegroundTracker.isTargetChannel()) return;
        LogUtil.error("外部主动设置Msa数据,oaid=" + oaid);
        AiolosConfig.oaid = oaid;
        AiolosConfig.aaid = aaid;
        AiolosConfig.vaid = vaid;

        DeviceInfo.setOaid(context, oaid);
        DeviceInfo.setAaid(context, aaid);
        DeviceInfo.setVaid(context, vaid);
        // Starts initialisation only if onCreate has already run; otherwise onCreate will see the
        // OAID through hasDeviceId.
        if (created) {
            LogUtil.error("已经在OnCreate进行初始化");
            startInit();
        } else {
            LogUtil.error("未在OnCreate进行初始化");
        }
    }

    public void onGaidReceived(String gaid) {
        LogUtil.error("获取Gaid数据,gaid=" + gaid);
        // Invoked from DeviceIdManager's background thread, so startInit may run there.
        startInit();
    }

    public void savePromoteInfo(String virtualChannel, String clickTime, String installCompleteTime) {
        PromoteInfoBean info = new PromoteInfoBean();
        info.setVirtualChannel(virtualChannel);
        info.setClickTime(clickTime);
        info.setInstallCompleteTime(installCompleteTime);
        // Serialised with Gson into one preference string, and each call overwrites the previous
        // value.
        PrefsUtils.putString("HUAWEI_PROMOTE_INFO", new Gson().toJson(info));
    }
}
