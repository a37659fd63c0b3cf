/*
 * Records a session's screen visits and view activations in an in-memory list and flushes them to
 * a cache file as JSON. onViewActivating feeds addRecord. When no view name is given, addRecord
 * appends a screen record; otherwise it appends a view record or raises the click count of a
 * repeated one. The listener from getPageEndListener closes the last screen and view records,
 * calls saveToFile and resets the counters. init must run first, because it creates the list and
 * cache file that the other methods check for.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.interfaces.DurationListener;
import com.jalnoren.aiolos.pojo.PageTrackingBean;
import com.jalnoren.aiolos.util.FileUtils;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：页面追踪器
 */
public class PageTracker {
    /**
     * Eagerly created singleton, so getInstance needs no lazy initialisation; all state below is
     * shared by every caller.
     */
    private static final PageTracker instance = new PageTracker();
    private Context context;
    /**
     * One-based count of screens entered in the session; addRecord pre-increments it, so the first
     * screen gets 1.
     */
    private int screenIndex;
    /**
     * One-based count of view records within the current screen, set back to 0 whenever a new
     * screen record is added.
     */
    private int viewIndexInScreen;
    /**
     * One-based count of view records across the whole session; only resetState clears it.
     */
    private int viewIndexInSession;
    /**
     * Set by onDurationEnd and subtracted from each closing screen's stay duration, then zeroed
     * once a screen record has absorbed it.
     */
    private long pausedDuration;
    /**
     * Screen name concatenated with view name of the last view activation, used to fold repeated
     * activations into one record.
     */
    private String lastViewKey = "";
    private String cacheFileName = "page_tracking.cache";
    private File cacheFile;
    /**
     * Pending records in arrival order; it stays null until init, and saveToFile empties it after
     * each flush.
     */
    private ArrayList<PageTrackingBean> pageBeans;
    /**
     * Filled only by onDurationEnd, so records added before the first such callback carry whatever
     * value this holds then.
     */
    private String sessionId;

    private PageTracker() {
    }

    /**
     * 重置暂停时长
     */
    private void resetPausedDuration() {
        pausedDuration = 0;
    }

    /**
     * 重置上次节点Key
     */
    private void resetLastViewKey() {
        lastViewKey = "";
    }

    /**
     * 重置场景索引
     */
    private void resetScreenIndex() {
        screenIndex = 0;
    }

    /**
     * 重置节点在场景中的索引
     */
    private void resetViewIndexInScreen() {
        viewIndexInScreen = 0;
    }

    /**
     * 重置节点在会话中的索引
     */
    private void resetViewIndexInSession() {
        viewIndexInSession = 0;
    }

    public static synchronized PageTracker getInstance() {
        return instance;
    }

    /**
     * 初始化缓存文件
     */
    private void initCacheFile() {
        cacheFile = FileUtils.getOrCreateFile(context, cacheFileName);
    }

    /**
     * 保存数据到文件
     */
    public void saveToFile() {
        // Before init there is no file to write, and pageBeans is then still null, so returning
        // here also avoids locking on null.
        if (cacheFile == null) {
            return;
        }

        // Locks on the list itself so that serialising and clearing happen as one step with
        // respect to other code that synchronises on pageBeans.
        synchronized (pageBeans) {
            JSONArray jsonArray = new JSONArray();
            // Each record becomes one object with short keys; loadCachedRecords returns these
            // objects unchanged, so the key names form the cache format.
            for (PageTrackingBean bean : pageBeans) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("vna", bean.getViewName());
                    object.put("vcc", bean.getViewClickCount());
                    object.put("vct", bean.getViewFirstActiveTime());
                    object.put("vin", bean.getViewIndexInSession());
                    object.put("vis", bean.getViewIndexInScreen());
                    object.put("sid", bean.getSessionId());
                    object.put("vlv", bean.getViewPrevious());
                    object.put("ved", bean.getViewIsEnd());

                    object.put("sna", bean.getScreenName());
                    object.put("sin", bean.getScreenIndexInSession());
                    object.put("set", bean.getScreenEnterTime());
                    object.put("ssd", bean.getScreenStayDuration());
                    object.put("sls", bean.getScreenPrevious());
                    object.put("sed", bean.getScreenIsEnd());

                    object.put("scm", bean.getScreenCrashMessage());
                    object.put("sch", bean.getScreenIsCrash());

                    object.put("vcm", bean.getViewCrashMessage());
                    object.put("vch", bean.getViewIsCrash());
                    jsonArray.put(object);
                } catch (Exception e) {
                    // sneakyThrow rethrows a checked JSONException without wrapping it, so one bad
                    // record aborts the whole flush before the list is cleared.
                    throw sneakyThrow(e);
                }
            }
            // The whole batch is written as a single JSON array text line; loadCachedRecords
            // parses each line back as an array and flattens them.
            if (jsonArray.length() > 0) {
                String json = jsonArray.toString();
                if (SwitchManager.getInstance().getSwitchConfig().pageTrackingSwitch) {
                    FileUtils.writeLine(cacheFile, json, true);
                }
            }
            // The list is cleared even when the switch is off or nothing was written, so records
            // gathered while tracking is disabled are dropped rather than kept for later.
            pageBeans.clear();
        }

    }

    /**
     * 获取最后一条场景记录
     */
    public PageTrackingBean findLastScreenRecord() {
        // Scans from the newest record backwards; a record whose view name equals the empty string
        // counts as a screen record, because screen records are built without setViewName.
        try {
            if (pageBeans != null && pageBeans.size() > 0) {
                for (int i = pageBeans.size() - 1; i >= 0; i--) {
                    PageTrackingBean bean = pageBeans.get(i);
                    if ("".equals(bean.getViewName())) {
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取最后一条节点记录
     */
    public PageTrackingBean findLastViewRecord() {
        try {
            if (pageBeans != null && pageBeans.size() > 0) {
                for (int i = pageBeans.size() - 1; i >= 0; i--) {
                    PageTrackingBean bean = pageBeans.get(i);
                    // Mirror of findLastScreenRecord: the newest record with a non-empty view name
                    // is the last view record.
                    if (!"".equals(bean.getViewName())) {
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取场景结束时长计时监听
     */
    public DurationListener getPageEndListener() {
        // Both callbacks close the newest screen and view records the same way; they differ in
        // that onDurationEnd first stores the session key and paused time and only closes when
        // isFirst is true.
        return new DurationListener() {
            @Override
            public void onDurationStart(boolean isFirst, long millis) {
            }

            @Override
            public void onDurationTimeout(long millis) {
                try {
                    long currentSeconds = TimeUtils.currentTimeSeconds();
                    // 设置上一条记录为结束
                    if (pageBeans != null && pageBeans.size() > 0) {
                        PageTrackingBean lastScreenRecord = findLastScreenRecord();
                        if (lastScreenRecord != null) {
                            lastScreenRecord.setScreenIsEnd("1");
                            // Stay equals now minus enter time minus paused time: entered at 100,
                            // timed out at 160 with 20 paused, the stay is 40.
                            lastScreenRecord.setScreenStayDuration(currentSeconds
                                    - lastScreenRecord.getScreenEnterTime() - pausedDuration);
                        }

                        // Only the flag is set for the view record; view records carry no
                        // duration.
                        PageTrackingBean lastViewRecord = findLastViewRecord();
                        if (lastViewRecord != null) {
                            lastViewRecord.setViewIsEnd("1");
                        }

                        // 保存到本地文件
                        PageTracker.getInstance().saveToFile();

                        // 会话结束后重置相应的参数
                        resetState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDurationEnd(boolean isFirst, long millis, String key) {
                // Stored before the closing step, so records written from here on carry this key,
                // while the records being closed keep the key they were created with.
                sessionId = key;
                // Assigned before the stay is computed, so the closing screen below has this
                // paused value subtracted before resetState zeroes it.
                pausedDuration = millis;
                try {
                    long currentSeconds = TimeUtils.currentTimeSeconds();
                    // 设置上一条记录为结束
                    if (isFirst) {
                        if (pageBeans != null && pageBeans.size() > 0) {
                            PageTrackingBean lastScreenRecord = findLastScreenRecord();
                            if (lastScreenRecord != null) {
                                lastScreenRecord.setScreenIsEnd("1");
                                lastScreenRecord.setScreenStayDuration(currentSeconds
                                        - lastScreenRecord.getScreenEnterTime() - pausedDuration);
                            }

                            PageTrackingBean lastViewRecord = findLastViewRecord();
                            if (lastViewRecord != null) {
                                lastViewRecord.setViewIsEnd("1");
                            }

                            // 保存到本地文件
                            PageTracker.getInstance().saveToFile();

                            // 会话结束后重置相应的参数
                            resetState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 载入缓存文件内容
     */
    public JSONArray loadCachedRecords() {
        JSONArray pageArray = new JSONArray();
        // Returns an empty array when the file has no lines; each line is expected to hold one
        // array written by saveToFile.
        ArrayList<String> list = FileUtils.readValidLines(cacheFile);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    JSONArray jsonArray = new JSONArray(list.get(i));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        pageArray.put(jsonArray.getJSONObject(j));
                    }
                } catch (Exception e) {
                    // A line that does not parse as a JSON array stops the whole load with its
                    // original exception instead of skipping that line.
                    throw sneakyThrow(e);
                }
            }
        }
        return pageArray;
    }


    /**
     * 添加一条记录,如果viewName为空,表示是场景记录
     *
     * @param screenName 场景名
     * @param viewName   节点名
     */
    private void addRecord(String screenName, String viewName) {
        // Records are ignored until init has created the list, and any record without a screen
        // name is dropped.
        if (pageBeans == null || screenName == null || "".equals(screenName)) {
            return;
        }

        if (viewName == null || "".equals(viewName)) {

            //重置节点在场景中索引
            viewIndexInScreen = 0;

            long currentSeconds = TimeUtils.currentTimeSeconds();
            PageTrackingBean bean = new PageTrackingBean();
            bean.setSessionId(sessionId);
            bean.setScreenEnterTime(currentSeconds);
            bean.setScreenName(screenName);

            //重置节点在场景中的索引(场景切换了视为场景中的索引重置)
            resetViewIndexInScreen();
            // Pre-increment gives one-based screen indexes: after a reset the next screen gets 1,
            // the one after it 2.
            int currentScreenIndex = ++screenIndex;
            bean.setScreenIndexInSession(currentScreenIndex);

            // The previous screen is closed by this arrival: its stay duration is fixed now and
            // its name becomes this record's previous screen.
            if (pageBeans.size() > 0) {
                PageTrackingBean lastRecord = findLastScreenRecord();
                if (lastRecord != null) {
                    lastRecord.setScreenStayDuration(currentSeconds
                            - lastRecord.getScreenEnterTime() - pausedDuration);
                    bean.setScreenPrevious(lastRecord.getScreenName());

                    // Zeroed only when a previous screen absorbed the paused time, so a first
                    // screen leaves the value for later.
                    resetPausedDuration();
                }
            }
            pageBeans.add(bean);
        } else {
            String currentkey = screenName + viewName;
            if (currentkey == null || "".equals(currentkey)) {
                return;
            }
            // The same screen and view twice in a row, say "Home" then "Buy" twice, yields one
            // record with click count 2 instead of two records.
            if (lastViewKey.equals(currentkey)) {
                if (pageBeans.size() > 0) {

                    PageTrackingBean lastViewRecord = findLastViewRecord();
                    if (lastViewRecord != null) {
                        int currentCount = lastViewRecord.getViewClickCount();
                        lastViewRecord.setViewClickCount(currentCount + 1);
                    }
                }
            } else {
                long currentSeconds = TimeUtils.currentTimeSeconds();
                PageTrackingBean bean = new PageTrackingBean();
                bean.setSessionId(sessionId);
                bean.setViewName(viewName);
                bean.setScreenName(screenName);
                bean.setViewFirstActiveTime(currentSeconds);
                bean.setViewClickCount(1);

                // Both view counters advance only for new records, never for repeated clicks.
                int currentSessionIndex = ++viewIndexInSession;
                bean.setViewIndexInSession(currentSessionIndex);

                int currentScreenIndex = ++viewIndexInScreen;
                bean.setViewIndexInScreen(currentScreenIndex);
                if (pageBeans.size() > 0) {
                    // Links the new view to the newest view record, even when that record belongs
                    // to an earlier screen.
                    PageTrackingBean lastRecord = findLastViewRecord();
                    if (lastRecord != null) {
                        bean.setViewPrevious(lastRecord.getViewName());
                    }
                }
                pageBeans.add(bean);
            }
            // Updated in both branches, but only for view activations; a screen record in between
            // does not clear it, so a repeat across a screen change still counts as a click.
            lastViewKey = currentkey;

        }
    }

    /**
     * 初始化方法
     */
    public void init(Context context, String aiolosApiHost, String sessionId) {
        // Replaces any pending list, so calling init again discards records that were not yet
        // saved.
        this.context = context;
        pageBeans = new ArrayList<>();
        initCacheFile();
    }


    /**
     * 获取场景节点激活上报方法
     *
     * @param screenName 场景名
     * @param viewName   节点名
     */
    public void onViewActivating(String screenName, String viewName) {
        // Checked here as well as in addRecord so that an empty screen name is logged before the
        // record is skipped.
        if (TextUtils.isEmpty(screenName)) {
            LogUtil.error("【jalnoren-aiolos】" + "viewActivating:[screenName为空]");
            return;
        }

        addRecord(screenName, viewName);

        LogUtil.errorWithTag("com.ralbetec.jalnoren", "【jalnoren-aiolos】viewActivating:[screenName:" + screenName
                + ",spriteName:" + viewName + "]");
    }

    /**
     * 会话结束后重置相应的参数
     */
    public void resetState() {
        // 重置暂停时长
        resetPausedDuration();

        // 重置上一条前端给的数据node记录
        resetLastViewKey();

        // 重置获取当前游戏里的索引值
        resetScreenIndex(); // Session下场景索引值
        resetViewIndexInScreen(); // 场景下节点索引值
        resetViewIndexInSession(); // Session下节点索引值
    }

    /**
     * Counters are reset only when a cache file exists; pending records in memory are kept either
     * way.
     */
    public void clearCache() {
        if (cacheFile != null) {
            FileUtils.clearFile(cacheFile);
            resetState();
        }
    }

    /**
     * 原样重新抛出异常（包括受检异常），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T lets a checked exception escape a method that declares none; the
        // declared return type lets callers write "throw sneakyThrow(e)", but no value is ever
        // returned.
        throw (T) throwable;
    }

}
