/*
 * Reads and writes whole text files as UTF-8 strings. The directory and file name are joined by
 * plain concatenation, so the directory must end with a separator.
 */
package com.jalnoren.plugin.babybusad.utils;

import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * 读取文件
     *
     * @return 文件内容
     */
    public static String readFileContent(String path, String fileName) {
        // Lines are joined with no separator, so a file holding "a", a newline and "b" comes back
        // as "ab". A missing or unreadable file returns an empty string.
        String results = "";
        FileInputStream fin = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            if (BBFileUtil.checkFile(path + fileName)) {
                BBLogUtil.e("oppojson存在");
                fin = new FileInputStream(path + fileName);
                inputStreamReader = new InputStreamReader(fin, "UTF-8");
                reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    results += line;
                }
            } else {
                BBLogUtil.e("oppojson不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The readers are closed from outermost to innermost. Each close is called even if an
            // earlier one never opened.
            IOUtil.close(reader);
            IOUtil.close(inputStreamReader);
            IOUtil.close(fin);
        }
        return results;
    }

    public static void writeFileContent(String jsonInfo, String dir, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(dir);
            // Missing directories are created first. Any existing file is then overwritten, and an
            // IOException is printed but not rethrown.
            if (!file.exists()) {
                file.mkdirs();
            }
            sb.append(jsonInfo);
            FileOutputStream fos = new FileOutputStream(dir + fileName);
            fos.write(sb.toString().getBytes("UTF-8"));
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
