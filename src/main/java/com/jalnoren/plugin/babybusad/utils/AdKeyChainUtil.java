/*
 * Keeps several string-to-string tables in memory, each backed by its own file that is read and
 * written through KeyChainUtil. These are an ad-info table, a self-ad table and four blacklists
 * (common, default, algorithm and local-data). The single instance's initAllLists must run first:
 * it sets the file paths, then loads each file into a static map, creating an empty file when none
 * exists. Each put updates its map and rewrites the whole file. Each get reads only the map, and
 * each remove rewrites the file only when a key was actually removed.
 */
package com.jalnoren.plugin.babybusad.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class AdKeyChainUtil {
    //自己的广告信息
    private String zmtDir;
    private String zmtPath;
    /**
     * The maps are static, but their paths are instance fields that only initPaths fills. A null
     * map means its file has not been loaded yet or failed to load.
     */
    private static HashMap<String, String> selfAdMap;

    //用于保存广告信息
    private String ggDir;
    private String ggPath;
    private static HashMap<String, String> adInfosMap;

    //通用黑名单
    private String commonBlackListPath;
    private static final String commonBlackListName = "common_black_list";
    /**
     * Each blacklist adds its own prefix to every key, so putCommonBlack("a", n) stores the key
     * "common_a". The matching getter and remover add the same prefix, so callers always pass the
     * bare key.
     */
    private static final String commonKeyPrefix = "common_";
    private static HashMap<String, String> commonBlackMap;

    //默认黑名单
    private String defaultBlackListPath;
    private static final String defaultBlackListName = "default_black_list";
    private static final String defaultKeyPrefix = "default_";
    private static HashMap<String, String> defaultBlackMap;

    //算法黑名单
    private String algorithmBlackListPath;
    private static final String algorithmBlackListName = "algorithm_black_list";
    private static final String algorithmKeyPrefix = "algorithm_";
    private static HashMap<String, String> algorithmBlackMap;

    //本地数据黑名单
    private String localDataBlackListPath;
    private static final String localDataBlackListName = "lcoaldata_black_list";
    private static final String localDataKeyPrefix = "localdata_";
    private static HashMap<String, String> localDataBlackMap;

    private static AdKeyChainUtil instance = null;

    private AdKeyChainUtil() {
    }

    /**
     * 初始化各种文件路径
     */
    private void initPaths() {
        zmtDir = C.Path.SDCARD_SELF_PATH + "bb_zmt_950/";
        zmtPath = zmtDir + "bb.zmt";

        ggDir = C.Path.SDCARD_SELF_PATH + "bb_gg_950/";
        ggPath = ggDir + "bb.gg";

        // The common, default and local-data lists go under SD_PATH plus JALNOREN_PATH only when
        // App.writeSDCard is true, and otherwise under SDCARD_SELF_PATH. The algorithm list below
        // ignores the flag and always sits under SDCARD_SELF_PATH.
        String dir = App.writeSDCard ? C.Path.SD_PATH + SDCardUtil.JALNOREN_PATH : C.Path.SDCARD_SELF_PATH;
        commonBlackListPath = dir + commonBlackListName;
        defaultBlackListPath = dir + defaultBlackListName;
        localDataBlackListPath = dir + localDataBlackListName;

        algorithmBlackListPath = C.Path.SDCARD_SELF_PATH + algorithmBlackListName;
    }

    /**
     * 初始化算法黑名单
     */
    private void initAlgorithmBlackList() {
        try {
            algorithmBlackMap = loadKeyChainMap(algorithmBlackListPath);
            BBLogUtil.e("mAlgorithmBlackList 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("mAlgorithmBlackList 文件异常");
            // After the unreadable file is deleted the map is left unset. The next
            // putAlgorithmBlack then retries the load, finds no file and starts again from a
            // freshly written empty map.
            deleteFile(algorithmBlackListPath);
        }
    }

    /**
     * 初始化自己的广告信息
     */
    private void initSelfAdMap() {
        try {
            // The directory is created first so the empty file that loadKeyChainMap writes on a
            // first run has somewhere to go.
            if (!SDCardUtil.checkFileExist(zmtDir)) {
                SDCardUtil.createDir2SDCard(zmtDir);
            }
            selfAdMap = loadKeyChainMap(zmtPath);
            BBLogUtil.e("selfAdInfos 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("zmt 文件异常");
            deleteZmtFile();
        }
    }

    /**
     * 读取 map，文件不存在时创建空文件
     */
    private synchronized HashMap<String, String> loadKeyChainMap(String path) throws Exception {
        BBLogUtil.e("AdKeyChainUtil initList =" + path);
        HashMap<String, String> map;
        if (!BBFileUtil.checkFile(path)) {
            map = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, map);
        } else {
            map = KeyChainUtil.get().readKeyChainFile(path);
        }
        return map;
    }

    /**
     * 初始化通用黑名单
     */
    private void initCommonBlackList() {
        try {
            commonBlackMap = loadKeyChainMap(commonBlackListPath);
            BBLogUtil.e("mCommonBlackList 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("mCommonBlackList 文件异常");
            deleteFile(commonBlackListPath);
        }
    }

    /**
     * 获取实例
     */
    public static AdKeyChainUtil getInstance() {
        // Double-checked locking means the lock is taken only while no instance exists yet. Every
        // later call returns the same object.
        if (instance == null) {
            synchronized (AdKeyChainUtil.class) {
                if (instance == null) {
                    instance = new AdKeyChainUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化默认黑名单
     */
    private void initDefaultBlackList() {
        try {
            defaultBlackMap = loadKeyChainMap(defaultBlackListPath);
            BBLogUtil.e("mDefaultBlackList 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("mDefaultBlackList 文件异常");
            deleteFile(defaultBlackListPath);
        }
    }

    /**
     * 初始化本地数据黑名单
     */
    private void initLocalDataBlackList() {
        // Without SD-card writing this list is never loaded. Its putter and getter check the same
        // flag, so they do nothing or return an empty string.
        if (!App.writeSDCard) {
            return;
        }
        try {
            localDataBlackMap = loadKeyChainMap(localDataBlackListPath);
            BBLogUtil.e("mLocalDataBlackList 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("mLocalDataBlackList 文件异常");
            deleteFile(localDataBlackListPath);
        }
    }

    /**
     * 初始化广告信息
     */
    private void initAdInfos() {
        try {
            if (!SDCardUtil.checkFileExist(ggDir)) {
                SDCardUtil.createDir2SDCard(ggDir);
            }
            adInfosMap = loadKeyChainMap(ggPath);
            BBLogUtil.e("adInfos 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("gg 文件异常");
            deleteGgFile();
        }
    }

    /**
     * 初始化各文件
     */
    public void initAllLists() {
        try {
            // initPaths has to come first because every other method builds on these paths. Each
            // init catches its own failure, so one bad file does not stop the later ones from
            // loading.
            initPaths();
            initSelfAdMap();
            initAdInfos();
            initCommonBlackList();
            initAlgorithmBlackList();
            initDefaultBlackList();
            initLocalDataBlackList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************删除文件***************************************/

    /**
     * 删除广告信息文件
     */
    private void deleteGgFile() {
        BBLogUtil.e("删除bb.gg文件");
        BBFileUtil.deleteFile(ggPath);
    }

    /**
     * 删除自己的广告信息文件
     */
    private void deleteZmtFile() {
        BBLogUtil.e("删除bb.zmt文件");
        BBFileUtil.deleteFile(zmtPath);
    }

    private void deleteFile(String filePath) {
        BBLogUtil.e("删除文件：" + filePath);
        BBFileUtil.deleteFile(filePath);
    }


    /************************* 写入信息 *************************/

    /**
     * 写入广告信息
     */
    public void putAdInfo(String key, String value) {
        // This loads lazily if initAllLists failed or its file was deleted after an error. If that
        // load fails again the map stays null and writeEntry drops the entry.
        if (adInfosMap == null) {
            initAdInfos();
        }
        writeEntry(key, value, ggPath, adInfosMap);
    }

    /**
     * 写入自己的广告信息
     */
    public void putSelfAd(String key, String value) {
        if (selfAdMap == null) {
            initSelfAdMap();
        }
        writeEntry(key, value, zmtPath, selfAdMap);
    }

    /**
     * 写入通用黑名单
     */
    public void putCommonBlack(String key, String name) {
        if (commonBlackMap == null) {
            initCommonBlackList();
        }
        writeEntry(commonKeyPrefix + key, name, commonBlackListPath, commonBlackMap);
    }

    /**
     * 写入默认黑名单
     */
    public void putDefaultBlack(String key, String name) {
        if (defaultBlackMap == null) {
            initDefaultBlackList();
        }
        writeEntry(defaultKeyPrefix + key, name, defaultBlackListPath, defaultBlackMap);
    }

    /**
     * 写入算法黑名单
     */
    public void putAlgorithmBlack(String key, String name) {
        if (algorithmBlackMap == null) {
            initAlgorithmBlackList();
        }
        writeEntry(algorithmKeyPrefix + key, name, algorithmBlackListPath, algorithmBlackMap);
    }

    /**
     * 写入本地数据展示次数
     */
    public void putLocalDataShowNums(String key, List<ShowNumBean> timeList) {
        if (!App.writeSDCard) {
            return;
        }
        // The list is stored as one JSON array string, so the getter returns that JSON and not a
        // list.
        String value = new Gson().toJson(timeList);
        if (localDataBlackMap == null) {
            initLocalDataBlackList();
        }
        writeEntry(localDataKeyPrefix + key, value, localDataBlackListPath, localDataBlackMap);
    }

    /**
     * 写入
     */
    private void writeEntry(String key, String value, String path, HashMap<String, String> map) {
        // Memory is updated first and then the whole map is rewritten to the file. If the write
        // throws, the exception is only logged and the new entry stays in memory without reaching
        // the file.
        if (map != null) {
            try {
                map.put(key, value);
                KeyChainUtil.get().writeKeyChainFile(path, map);
            } catch (Exception e) {
                BBLogUtil.e(e);
            }
        }
    }


    /************************* 读取信息 *************************/

    /**
     * 读取广告信息
     */
    public String getAdInfo(String pkName) {
        // Ad-info and self-ad keys take no prefix, so they are looked up exactly as passed.
        return getFromMap(pkName, adInfosMap);
    }

    /**
     * 读取自己的广告信息
     */
    public String getSelfAd(String pkName) {
        return getFromMap(pkName, selfAdMap);
    }

    /**
     * 读取通用黑名单
     */
    public String getCommonBlack(String pkName) {
        return getFromMap(commonKeyPrefix + pkName, commonBlackMap);
    }

    /**
     * 读取默认黑名单
     */
    public String getDefaultBlack(String pkName) {
        return getFromMap(defaultKeyPrefix + pkName, defaultBlackMap);
    }

    /**
     * 读取算法黑名单
     */
    public String getAlgorithmBlack(String pkName) {
        return getFromMap(algorithmKeyPrefix + pkName, algorithmBlackMap);
    }

    /**
     * 读取本地数据黑名单
     */
    public String getLocalDataValue(String pkName) {
        if (!App.writeSDCard) {
            return "";
        }
        // When SD-card writing is off this returns "", the same result as a missing key.
        return getFromMap(localDataKeyPrefix + pkName, localDataBlackMap);
    }

    /**
     * 从map中读取，没有时返回空字符串
     */
    private String getFromMap(String key, HashMap<String, String> map) {
        // The result is never null: an empty key, an unloaded map or an absent key all give "".
        String value = "";
        if (!TextUtils.isEmpty(key) && map != null) {
            String temp;
            if ((temp = map.get(key)) != null) {
                value = temp;
            }
        }
        return value;
    }

    /************************* 删除信息 *************************/

    /**
     * 删除广告信息
     */
    public void removeAdInfo(String pkName) {
        removeFromMap(pkName, ggPath, adInfosMap);
    }

    /**
     * 删除自己的广告信息
     */
    public void removeSelfAd(String filePath) {
        removeFromMap(filePath, zmtPath, selfAdMap);
    }

    /**
     * 删除通用黑名单信息
     */
    public void removeCommonBlack(String pkName) {
        removeFromMap(commonKeyPrefix + pkName, commonBlackListPath, commonBlackMap);
    }

    /**
     * 删除默认黑名单信息
     */
    public void removeDefaultBlack(String pkName) {
        removeFromMap(defaultKeyPrefix + pkName, defaultBlackListPath, defaultBlackMap);
    }

    /**
     * 删除算法黑名单信息
     */
    public void removeAlgorithmBlack(String pkName) {
        removeFromMap(algorithmKeyPrefix + pkName, algorithmBlackListPath, algorithmBlackMap);
    }

    /**
     * 删除，有删除时重写文件
     */
    private void removeFromMap(String key, String path, HashMap<String, String> map) {
        try {
            // Removal never triggers a lazy load, so an unloaded map, an empty map or an empty key
            // or path makes this return without touching the file.
            if (TextUtils.isEmpty(key) ||
                    TextUtils.isEmpty(path) ||
                    map == null ||
                    map.size() == 0) {
                return;
            }

            // The file is rewritten only when the key existed. Removing an absent key leaves the
            // file unchanged.
            if (map.remove(key) != null) {
                KeyChainUtil.get().writeKeyChainFile(path, map);
            }
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }

}
