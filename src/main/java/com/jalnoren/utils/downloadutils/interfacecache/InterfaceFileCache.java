/*
 * Stores interface responses as files under the app's private files directory. An index of
 * InterfaceCacheBean entries is kept as a JSON list in a file named info in the same folder.
 * Saving a response overwrites the file at the bean's derived path, then hands ThreadManager a
 * trim pass. That pass deletes the oldest fifth of response files when the folder exceeds 30 MiB.
 * Reads return an empty string or an empty list instead of throwing when a file is missing or
 * unreadable, and the single eagerly created instance is reached through get().
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InterfaceFileCache {
    /**
     * Both paths call App.get() during class initialization, so the application object must be
     * available before this class is first used.
     */
    protected static final String CACHE_DIR_FILE_PATH_FOR_PRIVATE = App.get().getFilesDir().getPath() + "/interfacecache/";
    protected static final String INTERFACE_CACHE_INFO_PATH = App.get().getFilesDir().getPath() + "/interfacecache/info";
    /**
     * This is 30 * 1024 * 1024 = 31,457,280 bytes, compared against the summed length of every
     * entry in the cache folder.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 30;

    private static InterfaceFileCache interfaceCacheManger = new InterfaceFileCache();

    protected static InterfaceFileCache get(){
        return interfaceCacheManger;
    }

    private InterfaceFileCache(){

    }

    private void clearDiskCaches(){
        File file = new File(CACHE_DIR_FILE_PATH_FOR_PRIVATE);
        File[] files = file.listFiles();
        if(files==null){
            return;
        }
        // 目录本身的length不是其中文件的总大小，需逐个累加
        long fileSize = 0;
        for(File file1 :files){
            // The info index file counts toward this total but is excluded from deletion below.
            fileSize += file1.length();
        }
        if(fileSize<=MAX_CACHE_SIZE){
            return;
        }
        List<File> fileList = new ArrayList<>();
        for(File file1 :files){
            // The index file is never a deletion candidate, so trimming does not remove the list
            // of cached entries.
            if("info".equals(file1.getName())){
                continue;
            }
            fileList.add(file1);
        }
        //根据文件最后修改时间排序
        Collections.sort(fileList, new Comparator<File>() {
            public int compare(File f1, File f2) {
                // Returning only the sign, not the long difference, keeps the result within int
                // range; the list ends up ordered oldest first.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff < 0)
                    return -1;
                else if (diff > 0)
                    return 1;
                return 0;
            }
        });

        // 删除最旧的20%
        double fileSize1 = fileList.size();
        // The cast truncates toward zero. For example, 14 files give 2.8, so 2 are deleted; with
        // fewer than 5 files the result is 0 and nothing is removed, even when over the limit.
        int deleteSize = (int)(fileSize1*0.2);
        if(deleteSize==0){
            return;
        }
        List<File> deleteFiles = fileList.subList(0,deleteSize);
        try {
            for(File f:deleteFiles){
                // The boolean returned by delete is not checked, so the logged count is the number
                // of files selected.
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("====接口缓存====", "===缓存清理成功，共清理" + deleteFiles.size() + "个缓存接口文件");
    }



    protected void saveInterfaceCacheContent(InterfaceCacheBean interfaceCacheBean, String content){
        if(interfaceCacheBean==null || TextUtils.isEmpty(content)){
            return;
        }
        // The path comes from getFilePath, which derives it from url and paramMd5 when it has not
        // been set.
        File file = new File(interfaceCacheBean.getFilePath());
        FileOutputStream fileOutputStream = null;
        try {
            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opening without append truncates the file, so a new response fully replaces the old
            // one. The bytes use the platform default charset, the same one
            // getInterfaceCacheContent decodes with.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        LogUtil.e("====接口缓存====", "===接口缓存保存文件成功url:"+interfaceCacheBean.getUrl() + " 参数md5:" + interfaceCacheBean.getParamMd5());
        // Every save is followed by a size check, so the limit is enforced after writes, not
        // before them.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                clearDiskCaches();
            }
        });
    }

    protected String getInterfaceCacheContent(InterfaceCacheBean interfaceCacheBean){
        if(interfaceCacheBean==null){
            return "";
        }
        String filePath = interfaceCacheBean.getFilePath();
        // An empty path, a missing file and a read failure all return "". Since
        // saveInterfaceCacheContent never writes empty content, an empty result means there is no
        // usable cache.
        if(TextUtils.isEmpty(filePath)){
            return "";
        }

        File file = new File(filePath);

        if(!file.exists()){
            return "";
        }

        FileInputStream fileInputStream = null;
        StringBuffer stringBuffer = new StringBuffer();
        String jsonStr = "";
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while((len = fileInputStream.read(bytes))!=-1){
                // Collects all bytes first and decodes once, so a multi-byte character at a
                // chunk edge stays whole.
                byteArrayOutputStream.write(bytes, 0, len);
            }
            stringBuffer.append(new String(byteArrayOutputStream.toByteArray()));
            jsonStr = stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonStr;

    }

    protected void setFileCacheInterfaceCacheInfo(Collection<InterfaceCacheBean> interfaceCacheBeans){
        List<InterfaceCacheBean> interfaceCacheBeanList = new ArrayList<>();
        // The entries are copied into an ArrayList, which Gson writes as a JSON array that
        // getFileCacheInterfaceCacheInfo reads back. A null argument throws here, outside the try.
        for(InterfaceCacheBean interfaceCacheBean : interfaceCacheBeans){
            interfaceCacheBeanList.add(interfaceCacheBean);
        }
        FileOutputStream fileOutputStream = null;
        File file = new File(INTERFACE_CACHE_INFO_PATH);

        try {
            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The whole index is rewritten on each call, so the caller must pass every entry it
            // wants to keep.
            fileOutputStream = new FileOutputStream(file);
            String jsonStr = new Gson().toJson(interfaceCacheBeanList);
            fileOutputStream.write(jsonStr.getBytes());
            fileOutputStream.flush();
            LogUtil.e("====接口缓存====", "===写入缓存文件成功===");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    protected List<InterfaceCacheBean> getFileCacheInterfaceCacheInfo(){
        List<InterfaceCacheBean> interfaceCacheBeanList = new ArrayList<>();

        File file= new File(INTERFACE_CACHE_INFO_PATH);
        if(!file.exists()){
            return interfaceCacheBeanList;
        }
        FileInputStream fileInputStream = null;
        StringBuffer stringBuffer = new StringBuffer();
        String jsonStr = "";
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = 0;
            while((len = fileInputStream.read(bytes))!=-1){
                stringBuffer.append(new String(bytes, 0, len));
            }
            jsonStr = stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(TextUtils.isEmpty(jsonStr)){
            return interfaceCacheBeanList;
        }

        List<InterfaceCacheBean> interfaceCacheBeans = null;

        try {
            // Malformed JSON falls back to the empty list instead of propagating an exception.
            interfaceCacheBeans = new Gson().fromJson(jsonStr, new TypeToken<List<InterfaceCacheBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
            return interfaceCacheBeanList;
        }

        try {
            interfaceCacheBeanList = new ArrayList<>();
            for(InterfaceCacheBean interfaceCacheBean : interfaceCacheBeans){
                // These getters fill a missing key and path from url, so entries saved with only
                // url and paramMd5 still pass. Entries without a url, or whose response file
                // trimming has deleted, are dropped.
                if(TextUtils.isEmpty(interfaceCacheBean.getFilePath()) ||TextUtils.isEmpty(interfaceCacheBean.getInterfaceKey()) || TextUtils.isEmpty(interfaceCacheBean.getUrl())){
                    continue;
                }
                if(!new File(interfaceCacheBean.getFilePath()).exists()){
                    continue;
                }
                interfaceCacheBeanList.add(interfaceCacheBean);
            }
        }catch (Exception e){
            // 过滤失败时返回未过滤的解析结果
            interfaceCacheBeanList = interfaceCacheBeans;
            e.printStackTrace();
        }

        return interfaceCacheBeanList;
    }

}
