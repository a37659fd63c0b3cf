package com.jalnoren.aiolos.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Describe: 文件读写工具类
 */
public class FileUtils3 {

    /**
     * Returns false and leaves the file untouched when the file is null or the content is null or
     * empty. The append flag decides whether the file is appended to or overwritten.
     */
    public static boolean writeString(File file, String content, boolean append) throws IOException {
        if( file != null && content != null && !"".equals( content) ) {
            FileWriter fw = new FileWriter(file, append);
            fw.write(content);
            fw.flush();
            fw.close();
            return true;
        }
        return false;
    }


    /**
     * A null file gives "". Bytes are read in blocks of up to 1024 bytes and decoded together with
     * the platform default charset.
     */
    public static String readString( File f) throws IOException {
        if(f!=null){
            ByteArrayOutputStream byteStream=new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            InputStream inputStream = new FileInputStream(f);
            int readLength=0;
            while ((readLength=inputStream.read(buffer))!=-1){
                byteStream.write(buffer,0,readLength);
            }
            inputStream.close();
            return byteStream.toString();
        }
        return "";
    }
}
