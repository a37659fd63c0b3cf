package com.ralbetec.jalnoren.debug.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 编码转换
     */
    public static String decode(String utfString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{utfString}, null, changeQuickRedirect, true,
                "decode(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input yields null, not an empty string.
        if (utfString == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int length = utfString.length();

        for (int i = 0; i < length; i++) {
            // The i < length - 5 test makes sure four characters follow the 'u', so substring(i +
            // 2, i + 6) stays in bounds. Both lowercase and uppercase u are accepted.
            if (utfString.charAt(i) == '\\' && i < length - 5
                    && (utfString.charAt(i + 1) == 'u' || utfString.charAt(i + 1) == 'U')) {
                try {
                    sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
                    // skip the rest of the \\uXXXX sequence
                    i += 5;
                } catch (NumberFormatException e) {
                    // If the four characters are not hex, only the backslash is kept and scanning
                    // resumes at the 'u', so the rest of the sequence is copied literally.
                    sb.append(utfString.charAt(i));
                }
            } else {
                sb.append(utfString.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean copy(Context context,String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true,
                "copy(Context,String)", new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any exception, such as a null context or clipboard service, is caught and reported as
        // false. The toast is shown only after the clip has been set.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast.makeText(context, "已复制内容:" + text, Toast.LENGTH_SHORT).show();
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
