/*
 * Classifies the current user as new or returning by comparing registration timestamps from the
 * analytics device-init JSON with today's calendar day in the Asia/Shanghai time zone. getUserType
 * parses that JSON, records the current time and day string, then passes each timestamp to
 * setAppUserType or setDevUserType, which write "1" for the same day and "2" otherwise. Each
 * method first offers the call to PatchProxy and returns the patched result when one is supported.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bean.UserTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class UserTypeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The setters write the literals that match NEW_USER and OLD_USER; nothing here writes
     * NO_DATA.
     */
    public static final String NO_DATA = "0";
    public static final String NEW_USER = "1";
    public static final String OLD_USER = "2";
    private static final String KEY_DEVICEREGISTER = "deviceRegister";
    private static final String KEY_GLOBALREGISTER = "globalRegister";
    private static UserTypeManager INSTANCE = new UserTypeManager();
    /**
     * Set by getUserType before either setter runs; the setters call equals on it, so calling them
     * first would throw NullPointerException.
     */
    private String curDate;
    private long curTime;

    public static UserTypeManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()", new Class[0], UserTypeManager.class);
        if (proxy.isSupported) {
            return (UserTypeManager) proxy.result;
        }
        // INSTANCE is created eagerly, so this branch only matters if the field is ever cleared.
        if (INSTANCE == null) {
            INSTANCE = new UserTypeManager();
        }
        return INSTANCE;
    }

    private String getCurDateStr(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "getCurDateStr(long)", new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The formatter is built per call, so nothing is shared between threads, and the fixed
        // zone sets the day boundary: a registration at 23:30 UTC and a check at 00:30 UTC the
        // next UTC day fall on one UTC+8 day, giving equal strings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(new Date(time));
    }

    private void setAppUserType(UserTypeBean userTypeBean, long time) {
        if (PatchProxy.proxy(new Object[]{userTypeBean, new Long(time)}, this, changeQuickRedirect, false, "setAppUserType(UserTypeBean,long)", new Class[]{UserTypeBean.class, Long.TYPE}, Void.TYPE).isSupported || userTypeBean == null) {
            return;
        }
        // Compares day strings, not elapsed time: a timestamp from earlier today counts as new,
        // one from a minute before midnight as old.
        if (this.curDate.equals(getCurDateStr(time))) {
            userTypeBean.setAppUserType("1");
        } else {
            userTypeBean.setAppUserType("2");
        }
    }

    private void setDevUserType(UserTypeBean userTypeBean, long time) {
        if (PatchProxy.proxy(new Object[]{userTypeBean, new Long(time)}, this, changeQuickRedirect, false, "setDevUserType(UserTypeBean,long)", new Class[]{UserTypeBean.class, Long.TYPE}, Void.TYPE).isSupported || userTypeBean == null) {
            return;
        }
        if (this.curDate.equals(getCurDateStr(time))) {
            userTypeBean.setDevUserType("1");
        } else {
            userTypeBean.setDevUserType("2");
        }
    }

    public UserTypeBean getUserType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getUserType()", new Class[0], UserTypeBean.class);
        if (proxy.isSupported) {
            return (UserTypeBean) proxy.result;
        }
        UserTypeBean userTypeBean = new UserTypeBean();
        String deviceInitInfo = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
        // Null or empty info returns a bean with no type set, and curTime and curDate keep their
        // previous values.
        if (TextUtils.isEmpty(deviceInitInfo)) {
            return userTypeBean;
        }
        Gson gson = new Gson();
        try {
            Map map = (Map) gson.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            long currentTimeMillis = System.currentTimeMillis();
            this.curTime = currentTimeMillis;
            this.curDate = getCurDateStr(currentTimeMillis);
            if (map.containsKey(KEY_DEVICEREGISTER)) {
                // Values must be decimal millisecond strings; a non-numeric one throws
                // NumberFormatException, caught below, which also skips the globalRegister check.
                setAppUserType(userTypeBean, Long.valueOf((String) map.get(KEY_DEVICEREGISTER)).longValue());
            }
            if (map.containsKey(KEY_GLOBALREGISTER)) {
                setDevUserType(userTypeBean, Long.valueOf((String) map.get(KEY_GLOBALREGISTER)).longValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return userTypeBean;
    }
}
