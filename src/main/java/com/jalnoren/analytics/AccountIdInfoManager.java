/*
 * Reads a Base64-encoded JSON map of strings from a fixed file under external storage and answers
 * key lookups from it, the account ID being one of them. get() hands out one shared instance.
 * getKeyChain checks the storage permission, then calls readKeyChainFile, which re-reads and
 * decodes the file on every lookup and deletes it when its content cannot be parsed. getAccountID
 * parses the stored AccountID as a long and passes the text to AiolosAnalytics.
 */
package com.jalnoren.analytics;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

public class AccountIdInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String fileName = "account";

    private static final String ACCOUNT_ID = "AccountID";
    private static String path;
    private static AccountIdInfoManager instance;

    static {
        // The path is computed once at class load, so the file is always the external storage
        // directory plus "/com.ralbetec.jalnoren/account". A later change of storage location is
        // not picked up.
        path = Environment.getExternalStorageDirectory() + "/com.ralbetec.jalnoren/";
    }

    private AccountIdInfoManager() {
    }

    /**
     * This is a lazy singleton with a second null check inside the lock, so the lock is only taken
     * while no instance exists yet.
     */
    public static AccountIdInfoManager get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()",
                new Class[0], AccountIdInfoManager.class);
        if (result.isSupported) {
            return (AccountIdInfoManager) result.result;
        }
        if (instance == null) {
            synchronized (AccountIdInfoManager.class) {
                if (instance == null) {
                    instance = new AccountIdInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * This never returns null: a missing file, a read error or unparsable content all end in an
     * empty map.
     */
    private HashMap<String, String> readKeyChainFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "readKeyChainFile()", new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        HashMap<String, String> map = null;
        try {
            File file = new File(path + fileName);
            if (file.exists()) {
                FileInputStream fileIS = new FileInputStream(file);
                BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
                StringBuilder readString = new StringBuilder();
                String currentLine;
                // Lines are joined with no separator before Base64 decoding, so line-wrapped
                // Base64 text still decodes as one block.
                while ((currentLine = buf.readLine()) != null) {
                    readString.append(currentLine);
                }
                String realData = readString.toString();
                try {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    String s = new String(Base64.decode(realData.getBytes(), Base64.DEFAULT));
                    // An empty decoded string makes Gson return null, which the fallback below
                    // turns into an empty map.
                    map = new Gson().fromJson(s, type);
                } catch (Exception e) {
                    // 文件内容无法解析时删除文件
                    deleteBBFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public void deleteBBFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "deleteBBFile()", new Class[0],
                void.class).isSupported) {
            return;
        }
        File file = new File(path + fileName);
        // The isFile() check means a directory with the same name is left in place.
        if (file.isFile() && file.exists()) {
            file.getAbsoluteFile().delete();
        }
    }

    public long getAccountID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getAccountID()",
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The result stays 0 when the key is absent, empty or not a number. For example, "12345"
        // yields 12345 and is also handed to AiolosAnalytics, while "abc" throws in Long.valueOf,
        // so setAccountId is never reached.
        long accountId = 0;
        String keyChain = getKeyChain(ACCOUNT_ID, "");
        if (!TextUtils.isEmpty(keyChain)) {
            try {
                accountId = Long.valueOf(keyChain);
                AiolosAnalytics.get().setAccountId(keyChain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return accountId;
    }

    /**
     * 获取指定key的value，取不到时返回defaultStr
     */
    public String getKeyChain(String key, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultStr}, this, changeQuickRedirect, false,
                "getKeyChain(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without this permission the result is "", not defaultStr, so callers cannot tell a
        // missing permission apart from an empty stored value.
        if (!PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return "";
        }
        String str = defaultStr;
        // An empty or null key skips the file read and returns defaultStr.
        if (!TextUtils.isEmpty(key)) {
            HashMap<String, String> map = null;
            try {
                map = readKeyChainFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (map != null) {
                String getStr = map.get(key);
                // A key that is present but holds a null value also falls back to defaultStr.
                if (getStr != null) {
                    str = getStr;
                }
            }
        }
        return str;
    }
}
