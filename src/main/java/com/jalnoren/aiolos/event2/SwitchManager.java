/*
 * Holds the remote feature switches that decide whether page tracking, crash logging, ANR logging
 * and app-info collection run. init builds SwitchConfig from values stored in preferences and
 * keeps the context and app key. loadSwitches then uses them to post a request. On a successful
 * response, each switch is overwritten in memory and in preferences, so the next start sees the
 * last server answer. A requesting flag keeps calls from overlapping while a request is in flight.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.network.HttpManager;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.GzipUtils;
import com.jalnoren.aiolos.util.PrefsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：开关管理类
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();
    private Context context;
    private SwitchConfig switchConfig;
    private String appKey;
    private boolean requesting;

    private SwitchManager() {
    }

    public static synchronized SwitchManager getInstance() {
        return INSTANCE;
    }

    /**
     * 加载后台的远程开关
     */
    public void loadSwitches() {
        // Relies on init having stored context and appKey; any exception thrown while building the
        // request is printed and swallowed here.
        try {
            requestSwitches(context, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context, String appKey, String aiolosApiHost) {
        try {
            // If this constructor throws, switchConfig stays null and the exception is only
            // printed.
            switchConfig = new SwitchConfig(context);
            this.appKey = appKey;
            this.context = context;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开关对象
     */
    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }


    /**
     * 开关类
     */
    public static class SwitchConfig {

        // 页面追踪
        public boolean pageTrackingSwitch;

        // 崩溃日志
        public boolean crashSwitch;

        // ANR日志
        public boolean anrSwitch;

        // 应用信息采集
        public boolean appInfoCollect;

        /**
         * Every switch defaults to false until a stored value or a server response turns it on.
         */
        public SwitchConfig(Context context) {
            // All switches are loaded from prefs until a response updates them.
            pageTrackingSwitch = PrefsUtils.getBooleanIn(context, "SwitchBean_pageTrackingSwitch", false);
            crashSwitch = PrefsUtils.getBooleanIn(context, "SwitchBean_crashSwitch", false);
            appInfoCollect = PrefsUtils.getBooleanIn(context, "SwitchBean_appInfoCollect", false);
            // On the target channel, app-info collection is forced off whatever the stored value
            // says; requestSwitches keeps this by never touching the flag for that channel.
            boolean targetChannel = ForegroundTracker.isTargetChannel();
            if (targetChannel) {
                appInfoCollect = false;
            }
            anrSwitch = PrefsUtils.getBooleanIn(context, "SwitchBean_anrSwitch", false);
        }
    }

    /**
     * 请求开关
     */
    public void requestSwitches(final Context context, String appKey) {
        // This flag is cleared when the request fails or cannot be built, so a later call can retry.
        if (requesting) { // 已经在请求中，防止出现多次调用
            return;
        }
        // Set before the request is built so that a second call arriving during construction also
        // returns early.
        requesting = true;

        try {
            // 拼接请求参数
            JSONObject jsonObject = new JSONObject();
            // The three request fields are serialised to JSON text and passed through
            // GzipUtils.compressToBase64, and the result is sent as the single form field "data".
            jsonObject.put("app_key", appKey);
            jsonObject.put("version", AiolosConfig.version);
            jsonObject.put("dvt", AiolosConfig.dvt);

            Map<String, String> params = new HashMap<>();
            params.put("data", GzipUtils.compressToBase64(jsonObject.toString()));
            String url = ApiUrls.getSwitchUrl();
            HttpManager.getInstance().postFormWithHeader(url, params, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // 请求失败，允许再次请求
                    requesting = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unsuccessful HTTP responses change nothing.
                    if (response != null && response.isSuccessful()) {
                        try {
                            // 保存开关状态
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("status");
                            // Only the exact string "1" enables a switch; optString yields "" for
                            // a missing key, so an absent field turns the switch off and that off
                            // state is saved.
                            if ("1".equals(status)) {
                                switchConfig.pageTrackingSwitch = true;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_pageTrackingSwitch", true);
                            } else {
                                switchConfig.pageTrackingSwitch = false;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_pageTrackingSwitch", false);
                            }

                            status = jsonObject.optString("crash_switch");
                            if ("1".equals(status)) {
                                switchConfig.crashSwitch = true;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_crashSwitch", true);
                            } else {
                                switchConfig.crashSwitch = false;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_crashSwitch", false);
                            }

                            status = jsonObject.optString("anrSwitch");
                            if ("1".equals(status)) {
                                switchConfig.anrSwitch = true;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_anrSwitch", true);
                            } else {
                                switchConfig.anrSwitch = false;
                                PrefsUtils.putBooleanIn(context, "SwitchBean_anrSwitch", false);
                            }

                            // Checked again at response time, so app_collect is ignored on the
                            // target channel and the stored false from the constructor stands.
                            boolean targetChannel = ForegroundTracker.isTargetChannel();
                            if (!targetChannel) {
                                status = jsonObject.optString("app_collect");
                                if ("1".equals(status)) {
                                    switchConfig.appInfoCollect = true;
                                    PrefsUtils.putBooleanIn(context, "SwitchBean_appInfoCollect", true);
                                } else {
                                    switchConfig.appInfoCollect = false;
                                    PrefsUtils.putBooleanIn(context, "SwitchBean_appInfoCollect", false);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "YOUR_APP_ID");
        } catch (Exception e) {
            requesting = false;
            throw sneakyThrow(e);
        }
    }

    /**
     * 原样重新抛出异常（包括受检异常），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Same cast trick as in PageTracker: the original exception is rethrown unwrapped after
        // the requesting flag is cleared.
        throw (T) throwable;
    }
}
