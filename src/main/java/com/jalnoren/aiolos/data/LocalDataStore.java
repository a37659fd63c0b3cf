/*
 * Keeps the SDK's persistent values in the "aiolos_identity" SharedPreferences file, opened lazily
 * by ensure() on first use. The init data, open id, push token and token type go through identity
 * wrappers that share that file. The user-active records are one Gson JSON array that each change
 * reads, edits and writes back whole. The cached-data, device-info and header-extra getters all
 * return the same stored init data.
 */
package com.jalnoren.aiolos.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.data.identity.HeaderDataIdentity;
import com.jalnoren.aiolos.data.identity.OpenIdIdentity;
import com.jalnoren.aiolos.data.identity.PushTokenIdentity;
import com.jalnoren.aiolos.data.identity.PushTokenPlatformIdentity;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.StringCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Persistent SDK data: the device init data the server returns (also the header extra and the
 * device info), the push token, the open id and the user-active records waiting for the report.
 */
public class LocalDataStore {
    private static final LocalDataStore instance = new LocalDataStore();
    private static final String RECORDS_KEY = "user_active_records";
    /**
     * Null until ensure runs; the identity fields below are created together with it.
     */
    private Future<SharedPreferences> prefs;
    private HeaderDataIdentity headerData;
    private OpenIdIdentity openId;
    private PushTokenIdentity pushToken;
    private PushTokenPlatformIdentity pushTokenType;

    private LocalDataStore() {
    }

    public static LocalDataStore getInstance() {
        return instance;
    }

    /**
     * synchronized so that concurrent first calls open the preferences and build the wrappers only
     * once.
     */
    private synchronized void ensure() {
        if (prefs != null) return;
        final Context context = AiolosCore.getInstance().getContext();
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences("aiolos_identity", Context.MODE_PRIVATE);
            }
        });
        // The task runs at once on the calling thread, so prefs.get() later returns without
        // waiting. The Future is the form the identity constructors take.
        task.run();
        prefs = task;
        headerData = new HeaderDataIdentity(prefs);
        openId = new OpenIdIdentity(prefs);
        pushToken = new PushTokenIdentity(prefs);
        pushTokenType = new PushTokenPlatformIdentity(prefs);
    }

    private SharedPreferences sp() {
        ensure();
        try {
            return prefs.get();
        } catch (Exception e) {
            // A failed preferences lookup reaches the record methods as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public String getInitData() {
        ensure();
        return headerData.get();
    }

    public String getCachedData() {
        return getInitData();
    }

    public String getDeviceInfo() {
        return getInitData();
    }

    public String getHeaderExtra() {
        return getInitData();
    }

    /**
     * saveDeviceInfo writes the same slot, so either call replaces the init data that A/B tests
     * and user types are read from.
     */
    public void saveData(String json) {
        ensure();
        headerData.set(json);
    }

    public void saveDeviceInfo(String json) {
        saveData(json);
    }

    public String getOpenId() {
        ensure();
        return openId.get();
    }

    public String getPushToken() {
        ensure();
        return pushToken.get();
    }

    public void setPushToken(String token) {
        ensure();
        pushToken.set(token);
    }

    public void clearPushToken() {
        ensure();
        pushToken.clear();
    }

    public int getPushTokenType() {
        ensure();
        Integer type = pushTokenType.get();
        // -1 means no type was stored.
        return type == null ? -1 : type;
    }

    public void setPushTokenType(int type) {
        ensure();
        pushTokenType.set(type);
    }

    public void clearPushTokenType() {
        ensure();
        pushTokenType.clear();
    }

    public synchronized List<UserActiveBean> getRecords() {
        // A missing key parses as "[]", an empty list. A stored "null" makes Gson return null,
        // which is replaced by a new list so callers can add to it.
        List<UserActiveBean> list = new Gson().fromJson(sp().getString(RECORDS_KEY, "[]"),
                new TypeToken<List<UserActiveBean>>() {
                }.getType());
        return list == null ? new ArrayList<UserActiveBean>() : list;
    }

    private void writeRecords(List<UserActiveBean> list) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so the next getRecords already sees the change.
        sp().edit().putString(RECORDS_KEY, new Gson().toJson(list)).apply();
    }

    /** Adds one stay record. */
    public synchronized void insertUserActive(UserActiveBean bean) {
        List<UserActiveBean> list = getRecords();
        // A Gson round-trip copy is stored, not the caller's object.
        list.add(copy(bean));
        writeRecords(list);
    }

    /** Sets the update state on the records of the bean's session. */
    public synchronized void updateUserActive(UserActiveBean bean) {
        List<UserActiveBean> list = getRecords();
        for (UserActiveBean record : list) {
            // Every record of the bean's session is updated. A bean with a null session id matches
            // none, yet the list is still written back.
            if (bean.getSessionID() != null && bean.getSessionID().equals(record.getSessionID())) {
                record.setIsUpdate(bean.getIsUpdate());
            }
        }
        writeRecords(list);
    }

    /** Deletes the records a report has sent (those of the recent days). */
    public synchronized void deleteSent() {
        List<UserActiveBean> kept = new ArrayList<>();
        for (UserActiveBean record : getRecords()) {
            // Records inside the recent-day window count as sent and are dropped; older ones stay.
            if (!StringCipher.isWithinRecentDays(record.getCreateDate())) kept.add(record);
        }
        writeRecords(kept);
    }

    /** Keeps the given old records beside the recent ones still waiting. */
    public synchronized void saveRecords(List<UserActiveBean> oldRecords) {
        List<UserActiveBean> list = new ArrayList<>();
        for (UserActiveBean record : getRecords()) {
            // The stored old records are replaced: recent ones are kept and the given list is
            // appended, so passing an empty list deletes every old record.
            if (StringCipher.isWithinRecentDays(record.getCreateDate())) list.add(record);
        }
        list.addAll(oldRecords);
        writeRecords(list);
    }

    private static UserActiveBean copy(UserActiveBean bean) {
        return new Gson().fromJson(new Gson().toJson(bean), UserActiveBean.class);
    }
}
