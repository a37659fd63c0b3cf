/*
 * Sends a device-init request built from a session's ID and create date, and on a "0" result
 * stores the returned initdata object locally so other reporters can go ahead. sendInit is the
 * single entry point. The uploading flag lets only one request run at a time, and pendingBean
 * keeps the last built payload so that retryPending and the delayed retries in scheduleRetry can
 * resend it. Each failure path goes through scheduleRetry: a transport error, a non-2xx status, a
 * non-zero resultCode, or an exception while reading, decrypting or parsing the response.
 * scheduleRetry marks the active-user record as not updated and retries after a delay until the
 * counter runs out.
 */
package com.jalnoren.aiolos.remote;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event.EventTracker;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.interfaces.Task;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.report.Initializer;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DateUtils;
import com.jalnoren.aiolos.util.DelayedRunner;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceInitializer implements Initializer {

    /**
     * Counts the remaining delayed retries, giving one request plus up to three retries per cycle.
     * Trace: the first send fails at 3, so the retry runs with 2; it fails, so the next runs with
     * 1; it fails, so the next runs with 0; that fails and the counter is reset to 3.
     */
    private int retriesLeft = 3;
    /**
     * Set before the connectivity check, so a request skipped for lack of network can still be
     * resent later by retryPending.
     */
    private UserActiveBean pendingBean;
    /**
     * Stays true while a request or a delayed retry is outstanding, so sendInit calls made during
     * the retry wait are logged and dropped.
     */
    private boolean uploading;

    /**
     * Writes update state 0 before deciding anything else, so an exception thrown after state 1
     * was saved in the success branch leaves the record marked as not updated.
     */
    private void scheduleRetry() {
        ReportManager.getInstance().getActiveUserSource().saveWithUpdateState(0);
        // Once retries are used up, the flag is cleared and the session report still runs if init
        // data from an earlier success is cached.
        if (retriesLeft <= 0) {
            retriesLeft = 3;
            uploading = false;
            if (!TextUtils.isEmpty(LocalDataStore.getInstance().getCachedData())) {
                ReportManager.getInstance().getSessionReporter().report();
            }
            return;
        }
        // The decrement and flag reset run inside the delayed task, so uploading stays true during
        // the wait and the resend then passes sendInit's guard.
        DelayedRunner.runWithDefaultDelay(new Task() {
            @Override
            public void run() {
                retriesLeft--;
                uploading = false;
                sendInit(pendingBean);
            }
        });
    }

    private void markInitTime() {
        PrefsUtils.putLong("AIOLOS_DEVICE_INIT_LAST_REPORT", System.currentTimeMillis());
    }

    /** True when no init report has been sent today. */
    public boolean isNewDay() {
        // Compares formatted calendar days rather than elapsed time, so a report late one evening
        // and a check just after midnight count as different days.
        long last = PrefsUtils.getLong("AIOLOS_DEVICE_INIT_LAST_REPORT", 0L);
        return !TextUtils.equals(DateUtils.formatYyyyMMdd(last), DateUtils.formatYyyyMMdd(System.currentTimeMillis()));
    }

    /**
     * Does nothing until sendInit has built a payload at least once; otherwise resends that
     * payload, still subject to the uploading guard.
     */
    public void retryPending() {
        if (pendingBean == null) return;
        sendInit(pendingBean);
    }

    public void sendInit(UserActiveBean bean) {
        if (uploading) {
            LogUtil.error("设备初始化:正在提交");
            return;
        }
        uploading = true;
        // Only the session ID and create date are copied; isUpdate and both durations are forced
        // to 0, so the init request carries no time totals.
        UserActiveBean dataBean = new UserActiveBean();
        dataBean.setIsUpdate(0);
        dataBean.setSessionID(bean.getSessionID());
        dataBean.setCreateDate(bean.getCreateDate());
        dataBean.setSeconds(0L);
        dataBean.setTotalSeconds(0L);
        List<UserActiveBean> list = new ArrayList<>();
        list.add(dataBean);
        UploadBean uploadBean = new UploadBean();
        uploadBean.setList(list);
        // The stored promote info is attached only when non-empty and is removed from preferences
        // after a "0" result, so it goes with every init request until one succeeds.
        String promoteHuawei = PrefsUtils.getString3("HUAWEI_PROMOTE_INFO", "");
        if (!TextUtils.isEmpty(promoteHuawei)) {
            uploadBean.setPromoteHuawei(promoteHuawei);
        }
        String json = new Gson().toJson(uploadBean);
        pendingBean = dataBean;
        LogUtil.error("设备初始化:list = " + json);
        // Without a network the flag is cleared and no retry is scheduled; the payload waits in
        // pendingBean for retryPending.
        if (!NetworkUtil.isNetworkAvailable(AiolosCore.getInstance().getContext())) {
            LogUtil.error("设备初始化:无网络");
            uploading = false;
            return;
        }
        OkHttpManager.getInstance().postEncryptedBody(ApiUrls.getDeviceInitUrl(),
                json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.error("设备初始化:deviceInit onFailure = " + e.getMessage());
                        EventTracker.trackWithParams("dev_init_1004", e.getMessage());
                        scheduleRetry();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A non-2xx status is tracked with its HTTP code and then goes to the
                            // retry path.
                            if (response != null && response.isSuccessful()) {
                                final String body = response.body().string();
                                LogUtil.error("设备初始化:responseData：" + body);
                                String str;
                                // With request encryption on, the body is AES-decrypted with the
                                // key from EncodedString before JSON parsing; otherwise it is
                                // parsed as received.
                                if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                                    str = AesCrypto.decrypt(body, EncodedString.decodeValue());
                                } else {
                                    str = body;
                                }
                                LogUtil.error("设备初始化:decodeStr：" + str);
                                JSONObject obj = new JSONObject(str);
                                LogUtil.error("设备初始化:jsonObject：" + obj.toString());
                                String resultCode = obj.optString("resultCode");
                                // resultCode is compared as text, so a missing code (optString
                                // gives "") counts as a failure and is retried.
                                if (resultCode.equalsIgnoreCase("0")) {
                                    PrefsUtils.remove("HUAWEI_PROMOTE_INFO");
                                    TrackCache.getInstance().initFirstStartup(AiolosCore.getInstance().getContext());
                                    ReportManager.getInstance().getActiveUserSource().saveWithUpdateState(1);
                                    // Only the nested data.initdata object is kept; if data or
                                    // initdata is absent the call chain throws here and the catch
                                    // sends it to scheduleRetry.
                                    String initData = obj.optJSONObject("data").optJSONObject("initdata").toString();
                                    LogUtil.error("设备初始化:获取设备初始化数据：" + initData);
                                    // saveInitDataTime keeps the time of the first save only,
                                    // while markInitTime records every success for isNewDay.
                                    saveInitDataTime(initData);
                                    markInitTime();
                                    if (!TextUtils.isEmpty(initData)) {
                                        LocalDataStore.getInstance().saveData(initData);
                                        ReportManager.getInstance().getEventReporter().uploadUserTag();
                                    }
                                    // The flag is cleared before the session report is triggered,
                                    // so that report does not see an init in progress.
                                    uploading = false;
                                    if (!TextUtils.isEmpty(LocalDataStore.getInstance().getCachedData())) {
                                        ReportManager.getInstance().getSessionReporter().report();
                                    }
                                } else {
                                    EventTracker.trackWithParams("dev_init_1007", String.valueOf(resultCode));
                                    scheduleRetry();
                                }
                            } else {
                                LogUtil.error("设备初始化:deviceInit onResponse !response.isSuccessful()" + response.message());
                                EventTracker.trackWithParams("dev_init_1005", String.valueOf(response.code()));
                                scheduleRetry();
                            }
                        } catch (Exception e) {
                            EventTracker.trackWithParams("dev_init_1006", e.getMessage());
                            e.printStackTrace();
                            scheduleRetry();
                        }
                    }
                });
    }

    /**
     * Stores the time of the first non-empty initdata save; once the key holds a non-zero value,
     * later successes leave it unchanged.
     */
    private void saveInitDataTime(String initData) {
        if (TextUtils.isEmpty(initData)) return;
        long l = PrefsUtils.getLong2("AIOLOS_DEVICE_INIT_DATA_SAVE", 0L);
        if (l == 0) {
            PrefsUtils.putLong("AIOLOS_DEVICE_INIT_DATA_SAVE", System.currentTimeMillis());
        }
    }

    /**
     * Read by other reporters so they hold off while an init request or its retry wait is
     * outstanding.
     */
    public boolean isUploading() {
        return uploading;
    }
}
