/*
 * Stores text in plain files, either line by line or as whole content. getOrCreateFile gives a
 * file under the app's files directory, writeLine stores one line at a time ending in CRLF,
 * readValidLines reads the lines back and checks each with LineValidator, and clearFile truncates
 * the file. The line methods are static synchronized on the class, so within one process they
 * never interleave, and readValidLines can call clearFile while it holds that same lock.
 * writeString and readString handle whole content without synchronization and let IOException
 * propagate, while the patchable methods rethrow any checked exception through sneakyThrow.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Describe: 文件读写工具类
 */
public class FileUtils {
    /**
     * Consulted by the four synchronized methods only; writeString and readString are not routed
     * through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The file lives in the app's private files dir and is created empty if missing. Checked
     * exceptions propagate unchecked.
     */
    public static synchronized File getOrCreateFile(Context context, String fileName) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, File.class);
            if (result.isSupported) {
                return (File) result.result;
            } else {
                File dir = context.getFilesDir();
                // fileName is resolved against the files dir; a name with separators points into a
                // subdirectory, and createNewFile throws IOException if that subdirectory is
                // absent.
                File cacheFile = new File(dir, fileName);
                if (!cacheFile.exists()) {
                    // The boolean result is ignored, since the file exists afterwards whether this
                    // call or an earlier one created it.
                    cacheFile.createNewFile();
                }
                return cacheFile;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Returns null once an invalid line is found; the file is then cleared.
    public static synchronized ArrayList<String> readValidLines(File file) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "if(File)", new Class[]{File.class}, ArrayList.class);
            if (result.isSupported) {
                return (ArrayList) result.result;
            } else {
                // A null file skips reading and returns this empty list, not null.
                ArrayList<String> lines = new ArrayList<>();

                BufferedReader reader = null;
                if (file != null) {
                    try {
                        // FileReader decodes with the platform default charset.
                        reader = new BufferedReader(new FileReader(file));

                        String line;
                        // readLine strips the CRLF that writeLine appends, so stored lines come
                        // back without their line ending.
                        while ((line = reader.readLine()) != null) {
                            // After an invalid line, lines becomes null and the next valid line
                            // causes a NullPointerException. The catch below swallows it and null
                            // is returned.
                            if (new LineValidator().isValid(line)) {
                                lines.add(line);
                            } else {
                                lines.clear();
                                lines = null;
                                // Truncation discards every line, the valid ones read before it
                                // included, so the stored cache starts empty after a single bad
                                // line.
                                clearFile(file);
                                lines = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != reader) {
                            // An IOException from close reaches the outer catch and is rethrown
                            // unchecked.
                            reader.close();
                        }
                    }
                }

                return lines;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static synchronized boolean writeLine(File f, String line, boolean append) {
        try {
            // The boolean is boxed as a Byte holding 1 or 0, while the Class array still declares
            // Boolean.TYPE.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{f, line, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(File,String,boolean)", new Class[]{File.class, String.class, Boolean.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Null or empty lines are rejected and return false. Each stored line ends with CRLF.
            if (f != null && line != null && !"".equals(line)) {
                FileWriter writer = null;
                try {
                    // With append false the whole file is replaced by this one line.
                    writer = new FileWriter(f, append);
                    // A line that holds its own line breaks reads back as several lines, and each
                    // of them is checked separately.
                    writer.write(line + "\r\n");
                    // The finally block still flushes and closes before the true return; an
                    // exception from close propagates unchecked.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != writer) {
                        writer.flush();
                        writer.close();
                    }
                }
            }
            // Reached for rejected input and whenever opening or writing failed.
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static synchronized void clearFile(File file) {
        try {
            if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "do(File)", new Class[]{File.class}, Void.TYPE).isSupported) {
                if (file != null) {
                    // Opening a FileWriter without append truncates the file to zero length.
                    FileWriter writer = new FileWriter(file);
                    writer.write("");
                    writer.flush();
                    writer.close();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Returns false and leaves the file untouched when the file is null or the content is null or
     * empty. The append flag decides whether the file is appended to or overwritten.
     */
    public static boolean writeString(File file, String content, boolean append) throws IOException {
        if( file != null && content != null && !"".equals( content) ) {
            FileWriter fw = new FileWriter(file, append);
            // The content is written as it is, with no line ending added, unlike writeLine.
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
            // A zero-length file ends the loop at once and gives an empty string.
            while ((readLength=inputStream.read(buffer))!=-1){
                byteStream.write(buffer,0,readLength);
            }
            inputStream.close();
            return byteStream.toString();
        }
        return "";
    }
}
