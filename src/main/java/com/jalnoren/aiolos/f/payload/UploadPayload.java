/*
 * Assembles the analytics upload body and keeps, in preferences, the user-profile and push-token
 * values it draws from. savePushToken, saveTag, storeUserField and resetUserField write values
 * under preference keys. The first two also record each key in a JSON array list, so
 * buildTokenArray and buildTagArray can later read every stored value back. buildEncryptedPayload
 * calls buildPayload, which merges DataBean fields, caches held by other singletons and these
 * stored values into one JSONObject, then encrypts and compresses it. Each method except
 * sneakyThrow first asks PatchProxy whether a patch handles the call and, if so, returns that
 * result without running its own body.
 */
package com.jalnoren.aiolos.f.payload;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.event2.AccountCache;
import com.jalnoren.aiolos.event2.AppInfoCache;
import com.jalnoren.aiolos.event2.ModuleLogic;
import com.jalnoren.aiolos.event2.PageTracker;
import com.jalnoren.aiolos.event2.SwitchManager;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.GzipUtils;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.jalnoren.aiolos.util.TimeUtils;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 负责构建上传载荷，并管理用户标签、Token、基础信息等数据缓存。
 */
public class UploadPayload {
    /**
     * Redirect handed to every PatchProxy.proxy call here; each call also passes its own signature
     * string and argument types so a patch can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key whose value is a JSON array string listing every key passed to saveTag;
     * buildTagArray reads it, and resetUserField with "tag" blanks it.
     */
    private static String tagListKey = "base_u_t";
    /**
     * Preference key holding a JSON array of the "push_token_" + channel keys written by
     * savePushToken.
     */
    private static String tokenListKey = "base_u_token";
    /**
     * Month and year are written together from one "bym" value in storeUserField and blanked
     * together in resetUserField.
     */
    private static String monthKey = "base_u_m";
    private static String yearKey = "base_u_y";
    /**
     * These three keys receive the trimmed "bsx", "bag" and "uct" values in storeUserField.
     */
    private static String sexKey = "base_u_s";
    private static String bagKey = "base_u_g";
    private static String uctKey = "base_u_c";

    /**
     * Any JSONException is not caught here but escapes unchecked through sneakyThrow; for example,
     * an event string in getEvents that is not a JSON object aborts the whole build.
     */
    private static JSONObject buildPayload(Context context, DataBean dataBean) {
        try {
            JSONObject result;
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, dataBean}, null, changeQuickRedirect, true, "do(Context,DataBean)", new Class[]{Context.class, DataBean.class}, JSONObject.class);
            // A supported patch replaces the whole build; its result is returned as is.
            if (patchProxy.isSupported) {
                result = (JSONObject) patchProxy.result;
            } else {
                AppBean app = dataBean.getApp();
                DevBean dev = dataBean.getDev();
                List<String> events = dataBean.getEvents();
                JSONObject payload = new JSONObject();
                // When isTargetChannel is true only the configured gid identifies the device;
                // otherwise the five DevBean identifiers are sent and gid is left out.
                if (ForegroundTracker.isTargetChannel()) {
                    payload.put("gid", AiolosConfig.gid);
                } else {
                    payload.put("ime", dev.getImei());
                    payload.put("mac", dev.getMac());
                    payload.put("aid", dev.getAndroidid());
                    payload.put("bti", dev.getBitmapid());
                    payload.put("oaid", dev.getOaid());
                }
                payload.put("aky", app.getAppkey());
                payload.put("did", dev.getDevid());
                payload.put("bid", dev.getBid());
                payload.put("dtp", dev.getDevType());
                payload.put("dbr", dev.getBrand());
                payload.put("dla", dev.getLanguage());
                payload.put("dre", dev.getResolution());
                payload.put("dve", dev.getSystemVersion());
                payload.put("dvt", dev.getSystemType());
                payload.put("apk", app.getPackagename());
                payload.put("ave", app.getVersion());
                payload.put("ach", app.getChannel());
                // -1 is the default for an unset preference, so "sty" appears only after
                // operation_days_time has been stored.
                if (PrefsUtils.getLongIn(context, "operation_days_time", -1L) != -1L) {
                    payload.put("sty", ForegroundTracker.getOperationDaysText(context));
                }
                JSONArray dataArray = new JSONArray();
                // Events are held as JSON text and parsed back so "data" nests objects, not
                // strings; a null or empty list still yields an empty "data" array.
                if (events != null && events.size() > 0) {
                    for (String event : events) {
                        dataArray.put(new JSONObject(event));
                    }
                }
                payload.put("data", dataArray);
                // Account and parent caches are wrapped as {"data": [...]}, while the flow cache
                // below is placed bare; each key is omitted when its cache returns null.
                JSONArray accountData = AccountCache.getInstance().getCachedModules();
                if (accountData != null) {
                    JSONObject accountObject = new JSONObject();
                    accountObject.put("data", accountData);
                    payload.put("account", accountObject);
                }
                JSONArray parentData = ModuleLogic.getInstance().readCache();
                if (parentData != null) {
                    JSONObject parentObject = new JSONObject();
                    parentObject.put("data", parentData);
                    payload.put("parent", parentObject);
                }
                JSONArray flowData = TrackCache.getInstance().readCache();
                if (flowData != null) {
                    payload.put("flow", flowData);
                }
                // Page records and app-info data are each gated by a SwitchManager flag, and page
                // data is also dropped when the array is empty.
                if (SwitchManager.getInstance().getSwitchConfig().pageTrackingSwitch) {
                    JSONArray pageData = PageTracker.getInstance().loadCachedRecords();
                    if (pageData != null && pageData.length() > 0) {
                        payload.put("page", pageData);
                    }
                }
                if (SwitchManager.getInstance().getSwitchConfig().appInfoCollect) {
                    JSONObject collectData = AppInfoCache.getInstance().loadReportData();
                    if (collectData != null) {
                        payload.put("collect", collectData);
                    }
                }
                // Both builders return null when nothing was ever stored and may return an empty
                // array when every stored value is empty; either case omits the key.
                JSONArray tagArray = buildTagArray(context);
                if (!(tagArray == null || tagArray.length() == 0)) {
                    payload.put("taf", tagArray);
                }
                JSONArray tokenArray = buildTokenArray(context);
                if (!(tokenArray == null || tokenArray.length() == 0)) {
                    payload.put("tof", tokenArray);
                }
                // Unlike the tags, these profile fields are always present, as "" when nothing was
                // stored or after resetUserField blanked them.
                payload.put("yea", PrefsUtils.getStringIn(context, yearKey, ""));
                payload.put("mon", PrefsUtils.getStringIn(context, monthKey, ""));
                payload.put("bsx", PrefsUtils.getStringIn(context, sexKey, ""));
                payload.put("bag", PrefsUtils.getStringIn(context, bagKey, ""));
                payload.put("ten", PrefsUtils.getStringIn(context, "base_u_n", ""));
                payload.put("uct", PrefsUtils.getStringIn(context, uctKey, ""));
                // "ntp" carries the build time in seconds from TimeUtils.
                payload.put("ntp", TimeUtils.currentTimeSeconds());
                payload.put("sve", "110211");
                result = payload;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the token under "push_token_" + channel, so channel "xm" uses key "push_token_xm",
     * then adds that key once to the list under tokenListKey. A JSONException from a corrupt
     * stored list is printed and swallowed, after the token itself has already been saved.
     */
    public static void savePushToken(Context context, String channel, String token) {
        boolean found = false;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, channel, token}, null, changeQuickRedirect, true, "for(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        if (!patchProxy.isSupported) {
            try {
                String tokenKey = "push_token_" + channel;
                PrefsUtils.putStringIn(context, tokenKey, token);
                String storedList = PrefsUtils.getStringIn(context, tokenListKey, "");
                // An empty or missing list starts a fresh array rather than failing to parse "".
                JSONArray tokenKeys = TextUtils.isEmpty(storedList) ? new JSONArray() : new JSONArray(storedList);
                int i = 0;
                // With nothing listed yet, the key is written as the sole entry and the duplicate
                // scan is skipped.
                if (tokenKeys.length() == 0) {
                    tokenKeys.put(tokenKey);
                    PrefsUtils.putStringIn(context, tokenListKey, tokenKeys.toString());
                    return;
                }
                // Linear scan for the key; on a match the list is left unchanged, though the token
                // value was already overwritten above.
                while (true) {
                    if (i < tokenKeys.length()) {
                        if (TextUtils.equals(tokenKey, tokenKeys.getString(i))) {
                            found = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                if (!found) {
                    tokenKeys.put(tokenKey);
                    PrefsUtils.putStringIn(context, tokenListKey, tokenKeys.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AES-encrypts the JSON text with the key from EncodedString.decodeValue, then passes the
     * ciphertext to compressToBase64 for gzip and Base64. Exceptions from buildPayload propagate
     * to the caller.
     */
    public static String buildEncryptedPayload(Context context, DataBean dataBean) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, dataBean}, null, changeQuickRedirect, true, "if(Context,DataBean)", new Class[]{Context.class, DataBean.class}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        JSONObject payload = buildPayload(context, dataBean);
        // payload.length() is the number of top-level keys, not the byte size.
        LogUtil.error("【jalnoren-aiolos】j:" + payload.length());
        String encrypted = GzipUtils.compressToBase64(AesCrypto.encrypt(payload.toString(), EncodedString.decodeValue()));
        LogUtil.error("【jalnoren-aiolos】enData:" + encrypted);
        return encrypted;
    }

    /**
     * Turns each listed token key into {"top", "tok", "eud"}, skipping keys whose stored token is
     * empty. If the list fails to parse, null is returned; a failure midway returns the items
     * built so far.
     */
    private static JSONArray buildTokenArray(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(Context)", new Class[]{Context.class}, JSONArray.class);
        if (patchProxy.isSupported) {
            return (JSONArray) patchProxy.result;
        }
        JSONArray tokenArray = null;
        String storedList = PrefsUtils.getStringIn(context, tokenListKey, "");
        if (TextUtils.isEmpty(storedList)) {
            return null;
        }
        try {
            JSONArray tokenKeys = new JSONArray(storedList);
            // A list stored as "[]" counts the same as no list.
            if (tokenKeys.length() == 0) {
                return null;
            }
            tokenArray = new JSONArray();
            for (int i = 0; i < tokenKeys.length(); i++) {
                JSONObject item = new JSONObject();
                String token = PrefsUtils.getStringIn(context, tokenKeys.getString(i), "");
                if (!TextUtils.isEmpty(token)) {
                    // Strips the prefix back off, so "push_token_xm" gives top "xm"; replace
                    // removes every occurrence, not only the leading one.
                    item.put("top", tokenKeys.getString(i).replace("push_token_", ""));
                    item.put("tok", token);
                    // The end-user id is read fresh at build time, so every item carries the
                    // current id, not the one current when the token was saved.
                    item.put("eud", AiolosCore.getInstance().getEndUserId());
                    tokenArray.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tokenArray;
    }

    /**
     * Stores the tag value under the caller's own key and adds that key once to the list under
     * tagListKey, with the same empty-list and duplicate handling as savePushToken. Unlike
     * savePushToken it catches every Exception, not only JSONException.
     */
    public static void saveTag(Context context, String key, String tag) {
        boolean found = false;
        if (!PatchProxy.proxy(new Object[]{context, key, tag}, null, changeQuickRedirect, true, "if(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                PrefsUtils.putStringIn(context, key, tag);
                String storedList = PrefsUtils.getStringIn(context, tagListKey, "");
                JSONArray tagKeys = TextUtils.isEmpty(storedList) ? new JSONArray() : new JSONArray(storedList);
                int i = 0;
                if (tagKeys.length() == 0) {
                    tagKeys.put(key);
                    PrefsUtils.putStringIn(context, tagListKey, tagKeys.toString());
                    return;
                }
                while (true) {
                    if (i < tagKeys.length()) {
                        if (TextUtils.equals(key, tagKeys.getString(i))) {
                            found = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                if (!found) {
                    tagKeys.put(key);
                    PrefsUtils.putStringIn(context, tagListKey, tagKeys.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one {"tag", "eud"} item per listed key whose stored value is non-empty, returning
     * null when no list exists or it is empty.
     */
    private static JSONArray buildTagArray(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, JSONArray.class);
        if (patchProxy.isSupported) {
            return (JSONArray) patchProxy.result;
        }
        JSONArray tagArray = null;
        String storedList = PrefsUtils.getStringIn(context, tagListKey, "");
        if (TextUtils.isEmpty(storedList)) {
            return null;
        }
        try {
            JSONArray tagKeys = new JSONArray(storedList);
            if (tagKeys.length() == 0) {
                return null;
            }
            tagArray = new JSONArray();
            for (int i = 0; i < tagKeys.length(); i++) {
                JSONObject item = new JSONObject();
                String tagValue = PrefsUtils.getStringIn(context, tagKeys.getString(i), "");
                if (!TextUtils.isEmpty(tagValue)) {
                    // Key and value are joined with a hyphen, so key "level" with value "gold"
                    // gives "level-gold".
                    item.put("tag", tagKeys.getString(i) + "-" + tagValue);
                    item.put("eud", AiolosCore.getInstance().getEndUserId());
                    tagArray.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagArray;
    }

    /**
     * Maps a profile key to its preference and stores the trimmed value. Null or empty values are
     * ignored, and unknown keys store nothing. A null key throws NullPointerException at hashCode.
     */
    public static void storeUserField(Context context, String key, String newtag) {
        int fieldIndex = 1;
        if (!PatchProxy.proxy(new Object[]{context, key, newtag}, null, changeQuickRedirect, true, "do(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && newtag != null && !"".equals(newtag)) {
            String trim = newtag.trim();
            // The cases are string hash codes, each confirmed with equals; "bsx" breaks without
            // assigning, so it keeps the starting index 1.
            switch (key.hashCode()) {
                case 97288:
                    if (key.equals("bag")) {
                        fieldIndex = 2;
                        break;
                    }
                    fieldIndex = -1;
                    break;
                case 97863:
                    if (key.equals("bsx")) {
                        break;
                    }
                    fieldIndex = -1;
                    break;
                case 98038:
                    if (key.equals("bym")) {
                        fieldIndex = 0;
                        break;
                    }
                    fieldIndex = -1;
                    break;
                case 115622:
                    if (key.equals("uct")) {
                        fieldIndex = 3;
                        break;
                    }
                    fieldIndex = -1;
                    break;
                default:
                    fieldIndex = -1;
                    break;
            }
            if (fieldIndex == 0) {
                // value has the form year-month
                String[] split = trim.split("-");
                // "1990-05" stores year "1990" and month "05"; "1990" alone has one part and
                // stores neither, and "1990-05-01" ignores the third part.
                if (split.length > 1) {
                    String year = split[0];
                    String month = split[1];
                    PrefsUtils.putStringIn(context, yearKey, year);
                    PrefsUtils.putStringIn(context, monthKey, month);
                }
            } else if (fieldIndex == 1) {
                PrefsUtils.putStringIn(context, sexKey, trim);
            } else if (fieldIndex == 2) {
                PrefsUtils.putStringIn(context, bagKey, trim);
            } else if (fieldIndex == 3) {
                PrefsUtils.putStringIn(context, uctKey, trim);
            }
        }
    }

    /**
     * Blanks the preference behind a profile key by writing "". A null key throws
     * NullPointerException from the string switch.
     */
    public static void resetUserField(Context context, String key) {
        if (!PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            int fieldIndex;
            switch (key) {
                case "bag":
                    fieldIndex = 2;
                    break;
                case "bsx":
                    fieldIndex = 1;
                    break;
                case "bym":
                    fieldIndex = 0;
                    break;
                case "tag":
                    fieldIndex = 3;
                    break;
                case "uct":
                    fieldIndex = 4;
                    break;
                default:
                    fieldIndex = -1;
                    break;
            }
            if (fieldIndex == 0) {
                PrefsUtils.putStringIn(context, yearKey, "");
                PrefsUtils.putStringIn(context, monthKey, "");
            } else if (fieldIndex == 1) {
                PrefsUtils.putStringIn(context, sexKey, "");
            } else if (fieldIndex == 2) {
                PrefsUtils.putStringIn(context, bagKey, "");
            } else if (fieldIndex == 3) {
                // Only the tag key list is blanked, not the values under each tag key;
                // buildTagArray then returns null, and the next saveTag starts a new list.
                PrefsUtils.putStringIn(context, tagListKey, "");
            } else if (fieldIndex == 4) {
                PrefsUtils.putStringIn(context, uctKey, "");
            }
        }
    }

    /** Rethrows any throwable (such as JSONException) without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)" and
        // nothing is ever returned.
        throw (T) thrown;
    }
}
