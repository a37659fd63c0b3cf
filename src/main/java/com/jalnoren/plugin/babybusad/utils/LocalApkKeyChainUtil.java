/*
 * Keeps two key-chain files under the public path. The "elist" file maps an e key to a clk value
 * and is read from disk, and written back, on every access. The "ilist" file holds an icon URL
 * through a static map shared by all callers. init, or loadIlistCache alone, must run before
 * saveIcon or getIcon, because both use the map that loading fills. If loading fails, the error is
 * logged and the file is deleted.
 */
package com.jalnoren.plugin.babybusad.utils;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

public class LocalApkKeyChainUtil {
    /**
     * The names are static final compile-time constants, so these instance paths get their values
     * even though the constants are declared below.
     */
    private String elistPath = C.Path.PUBLIC_PATH + elistName;
    private String ilistPath = C.Path.PUBLIC_PATH + ilistName;

    private static final String ilistName = "ilist";
    private static final String elistName = "elist";
    private static final String iconKey = "ICON";

    private static LocalApkKeyChainUtil instance;
    /**
     * Static and set only by loadIlistCache; until that succeeds it keeps its previous value,
     * which is null before the first load.
     */
    private static HashMap<String, String> ilistMap;

    private LocalApkKeyChainUtil() {
    }

    /**
     * Lazily creates the single instance, checking a second time inside the class lock so two
     * racing threads don't both construct it.
     */
    public static LocalApkKeyChainUtil getInstance() {
        if (instance == null) {
            synchronized (LocalApkKeyChainUtil.class) {
                if (instance == null) {
                    instance = new LocalApkKeyChainUtil();
                }
            }
        }
        return instance;
    }

    //读取KeyChain文件
    private HashMap<String, String> loadKeyChain(String fileName, String path) throws Exception {
        HashMap<String, String> keyChain = null;
        // A missing file is created holding an empty map, so the first call returns an empty map
        // rather than failing.
        if (SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            keyChain = KeyChainUtil.get().readKeyChainFile(path);
        } else {
            keyChain = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, keyChain);
        }
        return keyChain;
    }

    public void init() {
        loadElistCache();
        loadIlistCache();
    }

    //读取elist缓存
    public void loadElistCache() {
        try {
            // Only makes sure the elist file exists; its entries are not cached, since saveEntry
            // and getValue read the file themselves.
            createFileIfAbsent(elistName, elistPath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("elist文件异常");
            deleteFile(elistPath);
        }
    }

    //读取ilist缓存
    public void loadIlistCache() {
        try {
            ilistMap = loadKeyChain(ilistName, ilistPath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("ilist文件异常");
            deleteFile(ilistPath);
        }
    }

    //保存记录
    public void saveEntry(String e, String clk) {
        HashMap<String, String> entries = null;
        try {
            // Reads the file, adds or replaces the one key, and writes the whole map back, so
            // entries saved earlier are kept.
            entries = loadKeyChain(elistName, elistPath);
            if (null == entries) {
                entries = new HashMap<String, String>();
            }
            entries.put(e, clk);
            KeyChainUtil.get().writeKeyChainFile(elistPath, entries);
        } catch (Exception e1) {
            BBLogUtil.e(e1);
        }
    }

    //获取当前e对应的clk
    public String getValue(String e) {
        try {
            HashMap<String, String> entries = KeyChainUtil.get().readKeyChainFile(elistPath);
            // Returns "" for an empty key, an unknown key or a read failure, so callers never get
            // null.
            if (!TextUtils.isEmpty(e) && null != entries) {
                String r = entries.get(e);
                return null != r ? r : "";
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return "";
    }

    //创建对应的配置文件
    private void createFileIfAbsent(String fileName, String path) throws Exception {
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            HashMap<String, String> list = new HashMap<String, String>();
            KeyChainUtil.get().writeKeyChainFile(path, list);
        }
    }

    //保存图标
    public void saveIcon(String url) {
        // Goes through the shared ilistMap, so it depends on loadIlistCache having run first.
        KeyChainUtil.get().setKeyChain(iconKey, url, ilistPath, ilistMap);
    }

    private void deleteFile(String path) {
        BBFileUtil.deleteFile(path);
    }

    //获取图标
    public String getIcon() {
        return KeyChainUtil.get().getKeyChain(iconKey, ilistMap);
    }
}
