/*
 * Lazily created singleton that keeps the NEW_APP key chain in a static map backed by the new_list
 * file under the public path. initKeyChain loads that file, creating an empty one when it is
 * absent, and deletes the file if loading throws. getNewAppKeyChain and setNewAppKeyChain hand the
 * shared map and file path to KeyChainUtil, so they rely on initKeyChain having filled the map.
 */
package com.jalnoren.plugin.box.utils;

import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

/**
 * 盒子 new_list KeyChain 文件读写
 */
public class BoxKeyChainUtil {
    private String filePath = C.Path.PUBLIC_PATH + "new_list";
    /**
     * Static and shared by all callers; stays null until a load succeeds and keeps its previous
     * value when a load fails.
     */
    private static HashMap<String, String> keyChainMap;
    private static BoxKeyChainUtil instance;

    private BoxKeyChainUtil() {
    }

    public static BoxKeyChainUtil getInstance() {
        if (instance == null) {
            // Double-checked locking: the lock is taken only while no instance exists yet.
            synchronized (BoxKeyChainUtil.class) {
                if (instance == null) {
                    instance = new BoxKeyChainUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 载入KeyChain，异常时删除文件
     */
    private void loadKeyChain() {
        try {
            keyChainMap = readOrCreateKeyChainFile("new_list", filePath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("new_list文件异常");
            // Removing the unreadable file lets the next load create a fresh empty one.
            deleteKeyChainFile(filePath);

        }
    }

    /**
     * 初始化
     */
    public void initKeyChain() {
        loadKeyChain();
    }


    /**
     * 获取配置
     */
    public String getNewAppKeyChain() {
        return KeyChainUtil.get().getKeyChain("NEW_APP", keyChainMap);
    }

    /**
     * 保存KeyChain
     */
    public void setNewAppKeyChain(String keyChain) {
        KeyChainUtil.get().setKeyChain("NEW_APP", keyChain, filePath, keyChainMap);
    }

    /**
     * 读取或创建KeyChain
     */
    private HashMap<String, String> readOrCreateKeyChainFile(String fileName, String filePath) throws Exception {
        HashMap<String, String> keyChainMap;
        // Existence is checked by directory and name, which together form the same path as
        // filePath.
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            keyChainMap = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(filePath, keyChainMap);
        } else {
            keyChainMap = KeyChainUtil.get().readKeyChainFile(filePath);
        }
        return keyChainMap;
    }

    private void deleteKeyChainFile(String filePath) {
        BBFileUtil.deleteFile(filePath);
    }
}
