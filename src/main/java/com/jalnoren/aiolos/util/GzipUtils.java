/*
 * Gzip-compresses a string and returns the compressed bytes as Base64 text, or null for null or
 * empty input or on an I/O failure.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * @Description: GZip压缩工具类
 */
public class GzipUtils {

    public static String compressToBase64(String paramString) {
        if(TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            gos.write(paramString.getBytes());
            // Closing the gzip stream writes its trailer, so toByteArray has to come after it.
            gos.close();
            byte[] b = bos.toByteArray();
            bos.flush();
            bos.close();
            // Base64.DEFAULT inserts line breaks every 76 characters and at the end.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
