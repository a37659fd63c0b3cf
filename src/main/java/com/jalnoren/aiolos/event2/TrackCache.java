/*
 * Buffers flow-tracking records in memory and saves them to track.cache in the app's files
 * directory. addRecord and addRecordWithParams each build a FlowTrackingBean, stamped with the
 * current seconds and the app version, and queue it in pendingRecords. flushPending or
 * flushPendingOnStop writes that queue to the file as one JSON array line and then empties it.
 * readCache merges every line back into one array, and clearCache empties the file. init must run
 * first, because the file is only resolved there; two flags are also stored through PrefsUtils.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.FlowTrackingBean;
import com.jalnoren.aiolos.util.FileUtils;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.jalnoren.aiolos.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 埋点缓存数据
 */
public class TrackCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static TrackCache instance = new TrackCache();


    private Context context;

    /**
     * Records not yet written; flushToFile walks this list and clears it after writing.
     */
    private CopyOnWriteArrayList<FlowTrackingBean> pendingRecords = new CopyOnWriteArrayList<>();
    /**
     * Receives every added record as well, but unlike pendingRecords a flush does not clear it.
     */
    private ArrayList<FlowTrackingBean> allRecords = new ArrayList<>();
    private File cacheFile;
    private String cacheFileName = "track.cache";
    private String firstStartupKey = "tracklogic_firststartup";
    private String postActedKey = "tracklogic_postActed";

    private TrackCache() {
    }

    public synchronized static TrackCache getInstance() {
        return instance;
    }

    private void ensureCacheFile() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes this run once; later init calls keep the first file even when given
        // another context.
        if (this.cacheFile == null) {
            // Needs the context, so it cannot run before init has assigned it.
            File filesDir = this.context.getFilesDir();
            this.cacheFile = new File(filesDir, this.cacheFileName);
            if (!this.cacheFile.exists()) {
                this.cacheFile.createNewFile();
            }
        }
    }

    public void init(Context context, String device_id, String uid) {
        if (PatchProxy.proxy(new Object[]{context, device_id, uid}, this, changeQuickRedirect, false, "do(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        try {
            // A failure here is only printed, so the methods below must handle a cacheFile that
            // could not be created.
            ensureCacheFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void flushPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions thrown through @SneakyThrows in flushToFile are caught here and printed,
            // so callers never see write or JSON errors.
            flushToFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushPendingOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The same flush as flushPending, swallowing any error in the same way.
            flushToFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flush writes one JSON array per line; the records of all lines are joined into one
     * array, as PageTracker does. An empty or missing file returns null.
     */
    @SneakyThrows
    public JSONArray readCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray records = new JSONArray();
        // With no cacheFile the result array stays empty and the method returns null.
        if (this.cacheFile != null) {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(this.cacheFile));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    if (readLine.length() > 0) {
                        // Each line is one flush's array, and its elements are appended in order;
                        // a malformed line throws out of the method.
                        JSONArray lineArray = new JSONArray(readLine);
                        for (int i = 0; i < lineArray.length(); i++) {
                            records.put(lineArray.get(i));
                        }
                    }
                } else {
                    bufferedReader.close();
                    break;
                }
            }
        }
        // A file holding only blank lines returns null.
        if (records.length() > 0) {
            return records;
        }
        return null;
    }

    public void initFirstStartup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "for(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores true under postActedKey, the flag that hasPostActed reads.
        PrefsUtils.putBooleanIn(context, this.postActedKey, true);
    }

    public void initPostActed(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "if(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the current time in seconds under firstStartupKey.
        PrefsUtils.putLongIn(context, this.firstStartupKey, TimeUtils.currentTimeSeconds());
    }

    /**
     * synchronized so that the two lists are appended together, one caller at a time.
     */
    public synchronized void addRecord(String sourceTrackArg1, String sourceTrackArg2, String aims) {
        if (PatchProxy.proxy(new Object[]{sourceTrackArg1, sourceTrackArg2, aims}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FlowTrackingBean bean = new FlowTrackingBean();
            bean.setSourceTrackArg1(sourceTrackArg1);
            bean.setSourceTrackArg2(sourceTrackArg2);
            // The timestamp is kept as a decimal string of seconds.
            bean.setSourceTrackedTime(TimeUtils.currentTimeSeconds() + "");
            bean.setAppVersion(AiolosConfig.appVersion);
            bean.setAims(aims);
            this.pendingRecords.add(bean);
            this.allRecords.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the data itself, params carries the target and its action type, with a "tcs" key for
     * the tracked value.
     */
    public synchronized void addRecordWithParams(String sourceTrackArg1, String sourceTrackArg2, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{sourceTrackArg1, sourceTrackArg2, params}, this, changeQuickRedirect, false, "do(String,String,Map)", new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FlowTrackingBean bean = new FlowTrackingBean();
            bean.setSourceTrackArg1(sourceTrackArg1);
            bean.setSourceTrackArg2(sourceTrackArg2);
            bean.setSourceTrackedTime(TimeUtils.currentTimeSeconds() + "");
            bean.setAppVersion(AiolosConfig.appVersion);
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The "tcs" entry fills the tracked value. Every other entry overwrites aims
                    // and the action type, so with several such entries only the last one visited
                    // stays; for {"tcs":"x","game":"tap"} the result is aim "game", type "tap" and
                    // tcs "x".
                    if ("tcs".equals(entry.getKey())) {
                        bean.setAimsTrackCsValue(entry.getValue());
                    } else {
                        bean.setAims(entry.getKey());
                        bean.setAimsActiveType(entry.getValue());
                    }
                }
            }
            this.pendingRecords.add(bean);
            this.allRecords.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SneakyThrows
    private void flushToFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty queue writes nothing, so no blank lines are added to the file.
        if (this.pendingRecords != null && this.pendingRecords.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (FlowTrackingBean bean : this.pendingRecords) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tr1", bean.getSourceTrackArg1());
                jsonObject.put("tr2", bean.getSourceTrackArg2());
                jsonObject.put("stc", bean.getSourceTrackedTime());
                jsonObject.put("aim", bean.getAims());
                jsonObject.put("aic", bean.getAimsActiveType());
                String aimsTrackCsValue = bean.getAimsTrackCsValue();
                // "tcs" is left out when it is null or empty, so readers must treat it as
                // optional.
                if (aimsTrackCsValue != null && !"".equals(aimsTrackCsValue)) {
                    jsonObject.put("tcs", aimsTrackCsValue);
                }
                jsonObject.put("spv", bean.getAppVersion());
                jsonArray.put(jsonObject);
            }
            if (this.cacheFile != null) {
                // The whole batch goes on one line, which matches readCache's rule of one array
                // per line.
                FileUtils.writeLine(this.cacheFile, jsonArray.toString(), true);
            }
            // The queue is cleared even when cacheFile is null, so those records never reach the
            // file.
            this.pendingRecords.clear();
        }
    }

    @SneakyThrows
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cacheFile != null) {
            // Opening a FileWriter without append truncates the file, and writing "" leaves it
            // empty.
            FileWriter fileWriter = new FileWriter(this.cacheFile);
            fileWriter.write("");
            fileWriter.flush();
            fileWriter.close();
        }
    }

    public boolean hasPostActed(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns false when the flag has never been stored.
        return PrefsUtils.getBooleanIn(context, this.postActedKey, false);
    }
}
