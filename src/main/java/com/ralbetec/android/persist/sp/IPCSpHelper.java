package com.ralbetec.android.persist.sp;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于操作sp在各个进程之间的通讯
 *
 */
public class IPCSpHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TYPE_STRING = "string";

    public static final String TYPE_INT = "int";

    public static final String TYPE_FLOAT = "float";

    public static final String TYPE_BOOLEAN = "boolean";

    public static final String TYPE_LONG = "long";

    public static final String KEY_SP_NAME = "KEY_SP_NAME";

    public static final String KEY_ACTION = "KEY_ACTION";

    public static final String KEY_NAME = "KEY_NAME";

    public static final String KEY_VALUE = "KEY_VALUE";

    public static final String KEY_TYPE = "KEY_TYPE";

    public static final String KEY_SAVE_USE_COMMIT = "KEY_SAVE_USE_COMMIT";

    /**
     * Equal to the literal "result" that the builders below append, so getCommonResultParameter
     * finds what they wrote.
     */
    public static final String IPC_RESULT_KEY = "result";

    public static final String CONTENT = "content://";

    /**
     * 用于规定作用字段
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {

        /**
         * SOURCE retention means the annotation is discarded at compile time; its members can
         * still be used as compile-time string constants, e.g. IPCSpHelper.Action.Action_Get.
         */
        String Action_Get = "get";

        String Action_Save = "save";

        String Action_Contains = "contains";

        String Action_Clear = "clear";

        String Action_Remove = "remove";

    }

    /**
     * Package-private constructor: every member here is static, and only this package can create
     * instances.
     */
    IPCSpHelper() {
    }

    /**
     * 获取authority
     */
    public static String getAuthority() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAuthority()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // E.g. a package name of a.b yields the authority a.b.ipcsphelper; a content provider must
        // be registered under this same authority to receive these URIs.
        return SpHelper.getPackageName() + ".ipcsphelper";
    }

    /**
     * 获取Content URI
     */
    public static String getContentUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getContentUri()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CONTENT + getAuthority();
    }

    /**
     * 获取带result参数的Content URI
     *
     * @param spName 作为result参数的值，为null时不添加
     */
    public static Uri getCommonResultUri(String spName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spName}, null, changeQuickRedirect, true, "getCommonResultUri(String)",
                new Class[]{String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // The builder starts from the parsed content URI, so it keeps its scheme and
        // authority.
        Uri.Builder builder = Uri.parse(getContentUri()).buildUpon();
        // appendQueryParameter encodes the name, so spName "my cfg" becomes ?result=my%20cfg, and
        // getQueryParameter decodes it back.
        if (spName != null) {
            builder.appendQueryParameter("result", spName);
        }
        return builder.build();
    }

    /**
     * 获取带result参数的Content URI Builder
     *
     * @param spName 作为result参数的值，为null时不添加
     */
    public static Uri.Builder getCommonResultUriBuilder(String spName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{spName}, null, changeQuickRedirect, true, "getCommonResultUriBuilder(String)",
                new Class[]{String.class}, Uri.Builder.class);
        if (patchResult.isSupported) {
            return (Uri.Builder) patchResult.result;
        }
        // Builds the same URI as getCommonResultUri but leaves it unbuilt, so callers can add
        // further path segments or parameters first.
        Uri.Builder result = Uri.parse(getContentUri()).buildUpon();
        if (spName != null) {
            result.appendQueryParameter("result", spName);
        }
        return result;
    }

    /**
     * 从URI中获取Query参数
     */
    public static String getCommonResultParameter(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "getCommonResultParameter(Uri)",
                new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null uri yields null rather than throwing; a uri without the parameter also yields
        // null from getQueryParameter.
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter(IPC_RESULT_KEY);
    }
}
