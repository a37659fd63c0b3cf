/*
 * Holds the on/off switches for the debug system and stores them in one of two places: private
 * SharedPreferences, or an XML file on external storage. The single shared instance decides once,
 * when it is built, whether the file is used, by checking external storage access together with
 * App.writeSDCard. Five switches are cached in fields at construction, and their setters update
 * the cache and then storage. The other three switches are read from storage on every call. The
 * file path loads the whole file into an in-memory map on first use and rewrites the whole file on
 * every change.
 */
package com.jalnoren.plugin.debugsystem.config;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SettingConfig {

    private final static String SPNAME = "debugSystemConfig";

    /**
     * Created lazily by getInstance, which locks only when the instance is still null and checks
     * again inside the lock.
     */
    private static SettingConfig instance;
    private SharedPreferences sp;

    //开启测试模式
    private final static String KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL";
    //开启正式模式
    private final static String KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL";

    //开起http网络监听
    private final static String KEY_HTTP_LOG_LISTENER = "KEY_HTTP_LOG_LISTENER";

    //是否开启遊戲人員通用LOG
    private final static String KEY_GAME_LOG = "KEY_GAME_LOG";

    //是否開啟自媒體數據展示
    private final static String KEY_WE_MEDIA = "KEY_WE_MEDIA";

    //是否开启AppLog
    private final static String KEY_APP_LOG = "KEY_APP_LOG";


    //是否开启AiolosLog
    private final static String KEY_AIOLOS_LOG = "KEY_AIOLOS_LOG";

    //是否开启UmengLog
    private final static String KEY_UMENG_LOG = "KEY_UMENG_LOG";

    /**
     * Filled once in the constructor and then changed only through the matching setters, so
     * changes made to storage by other code are not seen here.
     */
    private boolean isOpenDebugModel;
    private boolean isOpenReleaseModel;
    private boolean isOpenHttpLogListener;
    private boolean isOpenGameLog;
    private boolean isShowWeMediaData;

    private static String dir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/";
    private static String fileName = "debug.setting";
    private static String rootNode = "keychain";
    /**
     * In-memory copy of the XML file, mapping each key to "1" or "0". It stays null until
     * initKeyChain succeeds, and while it is null the file-backed reads return defaults and writes
     * are dropped.
     */
    private Map<String, String> infos;
    /**
     * Fixed at construction and never rechecked, so granting storage permission later does not
     * switch storage for this instance.
     */
    private boolean isReadSDCard;


    public static SettingConfig getInstance() {
        if (instance == null) {
            synchronized (SettingConfig.class) {
                if (instance == null) {
                    instance = new SettingConfig();
                }
            }
        }
        return instance;
    }

    /**
     * sp and isReadSDCard must be assigned before the getSwitch calls, because getSwitch branches
     * on isReadSDCard and falls back to sp. The debug and release switches default to false and
     * the other three default to true.
     */
    private SettingConfig() {
        sp = App.get().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        isReadSDCard = readSDCard();
        isOpenDebugModel = getSwitch(KEY_DEBUG_MODEL, false);
        isOpenReleaseModel = getSwitch(KEY_RELEASE_MODEL, false);
        isOpenHttpLogListener = getSwitch(KEY_HTTP_LOG_LISTENER, true);
        isOpenGameLog = getSwitch(KEY_GAME_LOG, true);
        isShowWeMediaData = getSwitch(KEY_WE_MEDIA, true);
    }

    public boolean isShowWeMediaData() {
        return isShowWeMediaData;
    }

    public void setShowWeMediaData(boolean showWeMediaData) {
        isShowWeMediaData = showWeMediaData;
        saveSwitch(KEY_WE_MEDIA, showWeMediaData);
    }

    public boolean isOpenDebugModel() {
        return isOpenDebugModel;
    }

    public void setOpenDebugModel(boolean openDebugModel) {
        isOpenDebugModel = openDebugModel;
        saveSwitch(KEY_DEBUG_MODEL, openDebugModel);

    }


    public boolean isOpenReleaseModel() {
        return isOpenReleaseModel;
    }

    public void setOpenReleaseModel(boolean openReleaseModel) {
        isOpenReleaseModel = openReleaseModel;
        saveSwitch(KEY_RELEASE_MODEL, openReleaseModel);
    }

    public boolean isOpenHttpLogListener() {
        return isOpenHttpLogListener;
    }

    public void setOpenHttpLogListener(boolean openHttpLogListener) {
        isOpenHttpLogListener = openHttpLogListener;
        saveSwitch(KEY_HTTP_LOG_LISTENER, openHttpLogListener);
    }

    public boolean isOpenGameLog() {
        return isOpenGameLog;
    }

    public void setOpenGameLog(boolean isOpenGameLog) {
        this.isOpenGameLog = isOpenGameLog;
        saveSwitch(KEY_GAME_LOG, isOpenGameLog);
    }


    /**
     * Not cached, so each call goes to storage, which may mean reading the file through
     * initKeyChain.
     */
    public boolean isOpenAppLog() {
        return getSwitch(KEY_APP_LOG, true);
    }

    public void setOpenAppLog(boolean isOpenAppLog) {
        saveSwitch(KEY_APP_LOG, isOpenAppLog);
    }


    public boolean isOpenAiolosLog() {
        return getSwitch(KEY_AIOLOS_LOG, true);
    }

    public void setOpenAiolosLog(boolean isOpenAiolosLog) {
        saveSwitch(KEY_AIOLOS_LOG, isOpenAiolosLog);
    }


    public boolean isOpenUmengLog() {
        return getSwitch(KEY_UMENG_LOG, true);
    }

    public void setOpenUmengLog(boolean isOpenUmengLog) {
        saveSwitch(KEY_UMENG_LOG, isOpenUmengLog);
    }

    /**
     * The file is used if either flag is true, and otherwise the preferences are used. Values go
     * to the file as "1" or "0". commit writes the preferences synchronously before returning.
     */
    public void saveSwitch(String key, boolean open) {
        if (App.writeSDCard || isReadSDCard) {
            setKeyChain(key, open ? "1" : "0");
        } else {
            sp.edit().putBoolean(key, open).commit();
        }
    }

    /**
     * On the file path a missing or empty value gives the default, and any other value counts as
     * on only if it is exactly "1". For example, the HTTP listener key with no entry returns true,
     * and with "0" it returns false.
     */
    public boolean getSwitch(String key, boolean defalut) {
        if (App.writeSDCard || isReadSDCard) {
            String str = getKeyChain(key, "");
            if (TextUtils.isEmpty(str)) {
                return defalut;
            }
            return TextUtils.equals("1", str);
        } else {
            return sp.getBoolean(key, defalut);
        }
    }

    /**
     * Does nothing once infos is set. If the file is absent, it creates the directory, sets infos
     * to an empty map and writes a file holding only the root element. Any exception is printed
     * and swallowed; if the write fails after the empty map was set, the empty map is kept.
     */
    public void initKeyChain() {
        if (this.infos == null) {
            try {
                boolean checkFileExist = SDCardUtil.checkFileExist(dir + "/", fileName);
                if (!checkFileExist) {
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    this.infos = new HashMap<>();
                    writeKeyChainFile();
                } else {
                    readKeyChainFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every put rewrites the whole file from the map. If that write fails, the new value is kept
     * in memory but the file keeps the old one.
     */
    public void setKeyChain(String key, String value) {
        initKeyChain();
        if (this.infos != null) {
            this.infos.put(key, value);
            try {
                writeKeyChainFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A stored empty string is treated the same as a missing key.
     */
    public String getKeyChain(String key, String defaultValue) {
        initKeyChain();
        if (this.infos != null) {
            String value = infos.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }


    /**
     * Writes a document shaped like <keychain><KEY_APP_LOG>1</KEY_APP_LOG></keychain>, with each
     * key used as an element name. The existing file is overwritten.
     */
    private void writeKeyChainFile() throws Exception {
        File file = new File(dir + "/" + fileName);
        FileOutputStream outputStream = new FileOutputStream(file);
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootNode);
        if (this.infos != null && this.infos.size() > 0) {
            for (Map.Entry<String, String> entry : this.infos.entrySet()) {
                String key = entry.getKey();
                String vlaue = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(vlaue);
                serializer.endTag(null, key);
            }
        }
        serializer.endTag(null, rootNode);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * The map is created at START_DOCUMENT. Each start tag other than the root becomes an entry,
     * and nextText reads its text and moves the parser to the matching end tag. The result
     * replaces infos as a whole.
     */
    private void readKeyChainFile() throws Exception {
        File file = new File(dir + "/", fileName);
        FileInputStream inputStream = new FileInputStream(file);
        Map<String, String> map = null;
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, "UTF-8");
        int eventType = pullParser.getEventType();
        String tVaule = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    map = new HashMap<>();
                    break;

                case XmlPullParser.START_TAG:
                    tVaule = pullParser.getName();
                    if (tVaule != null && !rootNode.equals(tVaule)) {
                        map.put(tVaule, pullParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;

            }
            eventType = pullParser.next();
        }
        this.infos = map;
        inputStream.close();
    }


    /**
     * Below API 23 no runtime permission applies, so this returns true. Otherwise it needs
     * WRITE_EXTERNAL_STORAGE to be granted and the Android directory on external storage to be
     * both readable and writable.
     */
    public static boolean readSDCard() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String strDir = Environment.getExternalStorageDirectory() + "/Android";//SD卡存放路径
        File filePathDir = new File(strDir);
        if (!filePathDir.canRead() || !filePathDir.canWrite()) {
            return false;
        }
        return true;
    }


}
