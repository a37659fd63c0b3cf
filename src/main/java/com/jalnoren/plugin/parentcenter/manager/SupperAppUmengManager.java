/*
 * Sends analytics events through UmengAnalytics in three kinds: fixed-ID events with no payload,
 * events carrying a caller-supplied label, and a child-package count. The count comes from a JSON
 * list stored via SpUtil. The only state is the last-report time stored under a SpUtil key, which
 * limits reportChildPackageCount to one send per day. The event IDs are opaque constants passed
 * through unchanged.
 */
package com.jalnoren.plugin.parentcenter.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.parentcenter.base.SonPackageBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Description：手机助手友盟数据上报
 */
public class SupperAppUmengManager {

    public static final String EVENT_ID_DEFAULT = "d63eccc085aa494b9b0a6039d00a3155";

    public static final String EVENT_ID_ALT = "0417576288344a368119ee2a105dcea3";

    public static final String EVENT_ID_PANEL = "766629ad3c274df5a3ca74beb4fe7b0d";

    public static final String EVENT_ID_WITH_VALUE = "793aa2b91d854f8f9a89cb5f623f9621";

    /**
     * 儿童包数量
     */
    public static final String EVENT_ID_CHILD_COUNT = "134528a4bc72431d8da94716f80baed5";

    /**
     * 带标签的事件
     */
    public static final String EVENT_ID_LABEL = "afd3668b99af49629c8bfa2c789a6b21";

    public static final String EVENT_CHECK_BOX = "check_box";
    public static final String EVENT_CANCEL = "cancel";
    public static final String EVENT_CONFIRM = "confirm";
    public static final String EVENT_CLEAN = "clean";

    public static void reportDefaultEvent() {
        UmengAnalytics.get().sendEvent(EVENT_ID_DEFAULT);
    }

    public static void reportAltEvent() {
        UmengAnalytics.get().sendEvent(EVENT_ID_ALT);
    }

    public static void reportPanelEvent() {
        UmengAnalytics.get().sendEvent(EVENT_ID_PANEL);
    }

    /**
     * 带参事件上报
     */
    public static void reportWithValue(String label) {
        UmengAnalytics.get().sendEvent(EVENT_ID_WITH_VALUE, label);
    }

    /**
     * 上报儿童包数量，每天最多上报一次
     */
    public static void reportChildPackageCount() {
        // The time is stored as a string, and a missing key defaults to "0", which means never
        // reported.
        long lastTime = Long.parseLong(SpUtil.getString("child_package_analytics_time", "0"));
        // Sends when the count has never been reported, or when DateUtil.isSameDay says the stored
        // time is not the same day.
        if (lastTime == 0L || !DateUtil.isSameDay(new Date(lastTime))) {
            int count = 0;
            String json = SpUtil.getString("child_package_list", "");
            // The TypeToken keeps the generic element type so Gson builds SonPackageBean objects
            // rather than plain maps.
            Type listType = new TypeToken<List<SonPackageBean>>() {
            }.getType();
            List<SonPackageBean> list;
            if (!TextUtils.isEmpty(json)) {
                list = new Gson().fromJson(json, listType);
                if (list != null && !list.isEmpty()) {
                    for (SonPackageBean bean : list) {
                        // Counts only packages whose timestamp is neither "0" nor "-1". For
                        // example, timestamps "0", "123" and "-1" count 1, and a null timestamp
                        // also counts.
                        if (!"0".equals(bean.getTimestamp())
                                && !"-1".equals(bean.getTimestamp())) {
                            count++;
                        }
                    }
                }
            }
            // The count goes out as a string label even when it is zero; a missing or empty list
            // sends "0".
            UmengAnalytics.get().sendEvent(EVENT_ID_CHILD_COUNT, "" + count);
            // Saved only after sending, so a second call on the same day skips the whole block.
            SpUtil.putString("child_package_analytics_time", "" + System.currentTimeMillis());
        }
    }

    /**
     * 带标签事件上报
     *
     * @param label 标签内容
     */
    public static void reportWithLabel(String label) {
        UmengAnalytics.get().sendEvent(EVENT_ID_LABEL, label);
    }

}
