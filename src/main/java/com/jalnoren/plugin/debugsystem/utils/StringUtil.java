package com.jalnoren.plugin.debugsystem.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Function: 字符串处理类
 */
public class StringUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    // unicode 转 中文
    public static String decode(String unicodeStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unicodeStr}, null, changeQuickRedirect, true, "decode(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null in gives null out; an empty string gives an empty string.
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if ((i < maxLoop - 5)
                        && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
                    try {
                        // Four hex digits become one UTF-16 char, e.g. 4e2d gives 0x4E2D; i += 5
                        // plus the loop's i++ skips the whole six-character escape.
                        retBuf.append((char) Integer.parseInt(
                                unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException e) {
                        // On bad hex only the backslash is appended here; the u and the following
                        // characters are copied on later passes.
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    public static boolean copy(String content){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "copy(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            // Any exception here, such as a null clipboard service, is swallowed and reported as
            // false.
            ClipboardManager cbm = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cbm.setPrimaryClip(clipData);
            ToastUtil.showToastShort("已复制内容:" + content);
            return true;
        }catch (Exception e){

        }
        return false;
    }
}
