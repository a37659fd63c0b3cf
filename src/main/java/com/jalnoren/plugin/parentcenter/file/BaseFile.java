/*
 * Keeps string key/value pairs for one named file in a map and mirrors them to an XML document in
 * a shared cache directory. The constructor calls init, which creates an empty file or parses the
 * existing one into the map, then marks the instance loaded. init does nothing until
 * AppConstants.nonWifiWarned is true. getValue, setValue and flush go through isLoaded, which
 * retries init while unloaded, so before that flag is set, reads return defaults and writes are
 * dropped. Each setValue rewrites the whole file from the map.
 */
package com.jalnoren.plugin.parentcenter.file;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SDCardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Describe:
 * 基类-对本地文件做读取、写入的操作
 */
public class BaseFile {
    /**
     * Hook read by PatchProxy at the start of the methods that call it; when a patch reports the
     * call as supported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * File names that can be passed to the constructor; an instance then reads and writes only
     * that one file in cacheDir.
     */
    public static final String LOG_FILE = "log.b";
    public static final String GTT_FILE = "gtt.b";
    public static final String GT_FILE = "gt.b";
    public static final String CF_FILE = "cf.b";
    public static final String CR_FILE = "cr.b";
    public static final String OS_FILE = "os.b";
    public static final String DIS_FILE = "dis.b";
    public static final String PM_FILE = "pm.b";

    //量化表
    static final String KEY_QUANTITATIVE_TABLE = "DATA_QUANTITATIVETABLE";
    //周报
    static final String KEY_WEEKLYREPORT_V1 = "DATA_WEEKLYREPORT_V1";
    //最后一次点击课程
    static final String KEY_LAST_CLICK_COURSE = "LAST_CLICK_COURSE";

    static final String KEY_TOTAL_GAMETIMES = "DATA_TOTAL_GAMETIMES";

    static final String KEY_APP_COURSE_INFO = "DATA_APP_COURSE_INFO";
    //课程列表
    static final String KEY_COURSE_ROOM_LIST = "COURSE_ROOM_LIST";
    //课程地图
    static final String KEY_COURSE_MAP = "COURSE_MAP";
    static final String KEY_LAST_FOR_LEARNING_COURSE = "LAST_FOR_LEARNING_COURSE";

    static final String KEY_GAMETIMES = "DATA_GAMETIMES";
    static final String KEY_USE_LOG = "DATA_USELOG";

    //家长邮箱
    static final String KEY_PARENTS_MAIL = "DATA_PARENTS_MAIL";
    public static final String KEY_PARENTS_MAIL_BUBBLES = "VARIABLE_PARENTS_MAIL_BUBBLES";
    public static final String KEY_UPDATE_CURRICULUM = "VARIABLE_UPDATE_CURRICULUM";

    //是否为第一次打开课程中心
    public static final String KEY_FIRST_OPEN_COURSE_CENTER = "VARIABLE_FIRST_OPEN_COURSE_CENTER";
    public static final String KEY_FIRST_OPEN_BABY_COURSE_CENTER = "VARIABLE_FIRST_OPEN_BABY_COURSE_CENTER";
    //周报提示
    public static final String KEY_WEEKLY_REPORT_TIP = "VARIABLE_WEEKLY_REPORT_TIP";
    public static final String KEY_WELFARE_CLICK_TRIGGER = "VARIABLE_WELFARE_CLICK_TRIGGER";
    public static final String KEY_SHOW_WELFARE_BUBBLES_TIME = "VARIABLE_SHOW_WELFARE_BUBBLES_TIME";
    public static final String KEY_SHOW_ENTRANCE_LOGIN_TIME = "VARIABLE_SHOW_ENTRANCE_LOGIN_TIME";

    static final String KEY_MILESTONE_V1 = "DATA_MILESTONE_V1";
    static final String KEY_ACTIVITY_BANNER = "DATA_ACTIVITYBANNER";

    static final String KEY_OTHER_SCORE = "DATA_OTHERSCORE";
    //学习log日志
    static final String KEY_LEARNING_LOG = "DATA_LEARNINGLOG";
    /**
     * Every instance uses this one directory; init creates it when the instance's file is missing.
     */
    private static String cacheDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/cache_file";
    /**
     * Root element of each file; loadFile skips it so it never becomes a key.
     */
    private static String rootTag = "keychain";
    /**
     * Null until init succeeds; loadFile replaces it whole rather than merging entries.
     */
    private HashMap<String, String> cache;
    private String fileName = CF_FILE;
    /**
     * Set only when init finishes without an exception, so a failed attempt leaves it false and
     * the next isLoaded call retries.
     */
    private boolean loaded = false;
    private boolean modified = false;


    //构造函数（传入文件名）
    public BaseFile(String fileName) {
        this.fileName = fileName;
        init();
    }

    private void loadFile() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws if the file cannot be opened; init catches that and leaves loaded false.
        FileInputStream in = new FileInputStream(new File(cacheDir + "/", fileName));
        XmlPullParser parser = Xml.newPullParser();
        HashMap<String, String> tempCache = null;
        parser.setInput(in, "UTF-8");

        int eventtype = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != eventtype) {
            String nodename = parser.getName();
            switch (eventtype) {
                case XmlPullParser.START_DOCUMENT:
                    // START_DOCUMENT is the first event, so the map exists before any tag is
                    // stored in it.
                    tempCache = new HashMap<>();
                    break;
                case XmlPullParser.START_TAG:
                    // Each non-root element becomes a key holding its text, and a repeated name
                    // keeps the last value. nextText leaves the parser on the end tag, which the
                    // following next() moves past. For example,
                    // <keychain><A>1</A><B>2</B></keychain> yields {A=1, B=2}.
                    if (nodename != null && !rootTag.equals(nodename)) {
                        tempCache.put(nodename, parser.nextText());
                    }
                    break;
            }
            eventtype = parser.next();
        }

        // The new map is swapped in only after the whole document is parsed, so a parse error
        // keeps the previous map.
        cache = tempCache;
        in.close();

    }

    private void saveFile() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opening the stream truncates the file, so it always holds the full current map, never
        // appended entries.
        FileOutputStream fileOutputStream = new FileOutputStream(new File(cacheDir + "/" + fileName));
        //获得xmlserizlizer工具
        XmlSerializer serializer = Xml.newSerializer();
        //初始化工具
        serializer.setOutput(fileOutputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootTag);

        // A null or empty map still produces a valid document with just the empty root element.
        if (cache != null && cache.size() > 0) {
            Set<Map.Entry<String, String>> set = cache.entrySet();

            Iterator<Map.Entry<String, String>> it = set.iterator();
            // HashMap order is unspecified, so element order can differ between saves; loadFile
            // does not depend on it.
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);

            }
        }

        serializer.endTag(null, rootTag);
        serializer.endDocument();
        fileOutputStream.flush();
        fileOutputStream.close();

    }

    //按键值读取数据
    public String getValue(String key, String def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, def}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BBLogUtil.e("getKeyChain" + key + " " + def);
        // An unloaded instance answers with the default without reading the map.
        if (!isLoaded()) {
            return def;
        }

        // An empty key, a missing key or a stored empty string all yield def; after setValue("A",
        // "") a call to getValue("A", "x") returns "x".
        if (!TextUtils.isEmpty(key) && cache != null) {
            String result = cache.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return def;
    }

    //是否已加载本地文件，未加载时尝试重新加载
    public boolean isLoaded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Retries init on each call while unloaded, which only has an effect once
        // AppConstants.nonWifiWarned is true.
        if (!loaded && AppConstants.nonWifiWarned) {
            init();
        }
        return loaded;
    }

    //读取本地存储文件
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!AppConstants.nonWifiWarned) {
                return;
            }
            // A missing file is written out at once with an empty map, so later loads find a
            // parsable document.
            if (!SDCardUtil.checkFileExist(cacheDir + "/", fileName)) {
                File mFile = new File(cacheDir);
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }
                cache = new HashMap<String, String>();
                saveFile();
            } else {
                loadFile();
            }
            loaded = true;
        } catch (Exception e) {
        }
    }

    //把内存中的数据写入本地文件（setValue 已逐条保存，这里再整体写一次）
    public void flush() {
        // Skipped before loading, so it never writes over a file that has not been read; write
        // errors are ignored.
        if (!isLoaded()) {
            return;
        }
        try {
            saveFile();
        } catch (Exception e) {
        }
    }

    //删除本地存储的文件
    public void deleteFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("删除lr.b文件");
        // Only the file is removed; the map and the loaded flag stay as they are, so a later
        // setValue or flush writes the in-memory values back.
        BBFileUtil.deleteFile(cacheDir + "/" + fileName);
    }

    //按键值存储对应数据
    public void setValue(String key, String data) {
        if (PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, "if(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("setKeyChain" + key + " " + data);
        // Writes made before loading are dropped without notice.
        if (!isLoaded()) {
            return;
        }
        try {
            // The map is updated before saving, so if saveFile throws, the new value is still
            // readable in memory but not stored on disk.
            if (cache != null) {
                cache.put(key, data);
                saveFile();
            }

        } catch (Exception e) {
            BBLogUtil.e("KeyChain", e.toString());
            BBLogUtil.e(e);
            e.printStackTrace();
        }
    }

}
