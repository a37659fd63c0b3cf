/*
 * Uploads locally stored active-user records that pass a recent-date check, merged into one record
 * per session. On a "0" result it deletes sent records and merges the server's data map into the
 * cached init data. report is the entry point. It needs cached init data, and if there is none it
 * asks the user-active reporter to resend its init. It defers while that reporter is uploading and
 * uses the reporting flag so that only one upload runs at a time. Records that fail the date check
 * are written back instead of sent. Every path after reporting is set ends in finishReport, which
 * notifies the callback and clears the flag.
 */
package com.jalnoren.aiolos.remote;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event.EventTracker;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.interfaces.ReportCallback;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.report.Reporter;
import com.jalnoren.aiolos.report.merge.UserActiveMerger;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.StringCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceRegister implements Reporter {

    /**
     * True from the moment report starts reading records until finishReport runs, so overlapping
     * report calls return without any callback.
     */
    private boolean reporting;
    /**
     * Notified at the end of each upload attempt, and also when report steps aside for an init
     * upload in progress.
     */
    private ReportCallback callback;

    /**
     * A missing network and an empty payload both end the attempt at once through finishReport; no
     * retry is scheduled from this class.
     */
    private void reportBeans(List<UserActiveBean> beans) {
        if (!NetworkUtil.isNetworkAvailable(AiolosCore.getInstance().getContext())) {
            LogUtil.error("设备报道:无网络");
            finishReport();
            return;
        }
        String json = buildUploadJson(beans);
        if (TextUtils.isEmpty(json)) {
            finishReport();
            return;
        }
        OkHttpManager.getInstance().postEncryptedBody(ApiUrls.getRegisterUrl(),
                json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.error("设备报道:DevRegister onFailure = " + e.getMessage());
                        EventTracker.trackWithParams("dev_register_1004", e.getMessage());
                        finishReport();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Unlike the init request, failures here are only tracked under their
                            // own event codes and the attempt ends without a retry.
                            if (response.isSuccessful()) {
                                final String body = response.body().string();
                                LogUtil.error("设备报道:responseData：" + body);
                                String str;
                                if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                                    str = AesCrypto.decrypt(body, EncodedString.decodeValue());
                                } else {
                                    str = body;
                                }
                                LogUtil.error("设备报道:decodeStr：" + str);
                                JSONObject obj = new JSONObject(str);
                                String resultCode = obj.optString("resultCode");
                                // Sent records are deleted from the local store only after a "0"
                                // result, and the response data is merged afterwards.
                                if (resultCode.equalsIgnoreCase("0")) {
                                    if (beans != null) {
                                        LogUtil.error("设备报道:删除开始");
                                        long l = System.currentTimeMillis();
                                        LocalDataStore.getInstance().deleteSent();
                                        // The dump of remaining records and the timing log run
                                        // only with logging enabled, since they read the store a
                                        // second time.
                                        if (AiolosConfig.logEnabled) {
                                            List tempBeanList = LocalDataStore.getInstance().getRecords();
                                            if (!tempBeanList.isEmpty()) {
                                                LogUtil.error("设备报道:tempBeanList = " + new Gson().toJson(tempBeanList));
                                            } else {
                                                LogUtil.error("设备报道:本地已无数据");
                                            }
                                            long l1 = System.currentTimeMillis();
                                            LogUtil.error("设备报道:删除结束，耗时：" + (l1 - l));
                                        }
                                    }
                                    mergeLocalData(obj);
                                } else {
                                    EventTracker.trackWithParams("dev_register_1007", String.valueOf(resultCode));
                                }
                            } else {
                                EventTracker.trackWithParams("dev_register_1005", String.valueOf(response.code()));
                            }
                            // Success, non-zero codes and non-2xx statuses all reach this single
                            // finishReport; an exception reaches the one in catch instead.
                            finishReport();
                        } catch (Exception e) {
                            EventTracker.trackWithParams("dev_register_1006", e.getMessage());
                            e.printStackTrace();
                            finishReport();
                        }
                    }
                });
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    /**
     * The order of checks matters. Missing init data triggers an init resend and returns without a
     * callback. An init in progress returns with a callback but leaves reporting unchanged. Only
     * after both checks is the reporting flag claimed.
     */
    public void report() {
        if (TextUtils.isEmpty(LocalDataStore.getInstance().getCachedData())) {
            LogUtil.error("设备报道:缓存数据不存在，进行初始化请求");
            ReportManager.getInstance().getUserActiveReporter().retryPending();
            return;
        }
        if (ReportManager.getInstance().getUserActiveReporter().isUploading()) {
            LogUtil.error("设备报道:正在请求,下次再进行设备报道");
            if (callback != null) callback.onComplete();
            return;
        }
        if (reporting) {
            LogUtil.error("设备报道:正在提交");
            return;
        }
        reporting = true;
        List<UserActiveBean> list = LocalDataStore.getInstance().getRecords();
        if (list != null && !list.isEmpty()) {
            LogUtil.error("设备报道:数据库中存在数据：" + new Gson().toJson(list));
            // 按创建日期拆分：符合条件的上报，其余写回本地
            List<UserActiveBean> validBeans = new ArrayList<>();
            List<UserActiveBean> invalidBeans = new ArrayList<>();
            for (UserActiveBean bean : list) {
                // Records are split on StringCipher.isWithinRecentDays of their create date; for
                // example, of three records where one fails the check, two go to reportBeans and
                // one is written back.
                if (StringCipher.isWithinRecentDays(bean.getCreateDate())) {
                    validBeans.add(bean);
                } else {
                    invalidBeans.add(bean);
                }
            }
            reportBeans(validBeans);
            if (!invalidBeans.isEmpty()) {
                if (AiolosConfig.logEnabled) {
                    LogUtil.error("设备报道:数据库存在旧数据：" + new Gson().toJson(invalidBeans));
                }
                // The write-back runs right after reportBeans returns and does not depend on the
                // upload's result.
                LocalDataStore.getInstance().saveRecords(invalidBeans);
            }
        } else {
            LogUtil.error("设备报道:数据库中不存在数据");
            finishReport();
        }
    }

    /**
     * The callback runs before the flag is cleared, so a report call made from inside onComplete
     * returns at the reporting check.
     */
    private void finishReport() {
        if (callback != null) callback.onComplete();
        reporting = false;
    }

    /**
     * Server values win on key clashes: a local {a:1, b:2} and a server {b:3} give {a:1, b:3}.
     * Nothing is saved when the server map is empty or when there is no non-empty local map to
     * merge into.
     */
    private void mergeLocalData(JSONObject obj) {
        String json = obj.optJSONObject("data").toString();
        if (TextUtils.isEmpty(json)) return;
        Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map.isEmpty()) return;
        String localData = LocalDataStore.getInstance().getCachedData();
        if (!TextUtils.isEmpty(localData)) {
            Map<String, String> localMap = new Gson().fromJson(localData, new TypeToken<Map<String, String>>() {
            }.getType());
            LogUtil.errorWithTag("设备报道:", "开始数据合并");
            if (localMap != null && !localMap.isEmpty()) {
                Map<String, String> finalMap = new HashMap<>();
                finalMap.putAll(localMap);
                finalMap.putAll(map);
                String finalJson = new Gson().toJson(finalMap);
                LogUtil.errorWithTag("设备报道:", "合并结束，最终数据:" + finalJson);
                LocalDataStore.getInstance().saveData(finalJson);
            }
        }
    }

    /**
     * Returns "" for null or empty input, which reportBeans treats as nothing to send; otherwise
     * it wraps one merged bean per session ID in an UploadBean, in HashMap iteration order.
     */
    private String buildUploadJson(List<UserActiveBean> list) {
        if (list == null || list.isEmpty()) {
            LogUtil.error("设备报道:无数据上报");
            return "";
        }
        Map<String, UserActiveBean> map = UserActiveMerger.mergeBySession(list);
        if (!map.isEmpty()) {
            List<UserActiveBean> uploadList = new ArrayList<>();
            for (Map.Entry<String, UserActiveBean> entry : map.entrySet()) {
                uploadList.add(entry.getValue());
            }
            UploadBean uploadBean = new UploadBean();
            uploadBean.setList(uploadList);
            String json = new Gson().toJson(uploadBean);
            LogUtil.error("设备报道:最终上传数据 ：" + json);
            return json;
        }
        return "";
    }
}
