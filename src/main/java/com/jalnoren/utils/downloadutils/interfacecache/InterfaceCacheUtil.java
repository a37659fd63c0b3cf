/*
 * Derives the identifiers the interface cache uses. The key is the URL's MD5 followed by the
 * parameter MD5, and the file path is that key inside the private cache directory. A separate
 * parameter MD5 is built from an OkHttp request's form fields. The request-based helpers return an
 * empty result for GET requests, missing bodies and non-form bodies, so only form requests get a
 * parameter fingerprint.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 辅助类，不要独立调用
 */

public class InterfaceCacheUtil {



    /**
     * 通过InterfaceCacheBean的Url和参数生成新的文件路径
     * @param url InterfaceCacheBean的Url
     * @param paramMd5Width InterfaceCacheBean的参数md5
     * @return InterfaceCacheBean的文件路径
     */
    protected static String getFilePathFromUrlAndParam(String url, String paramMd5Width){
        if(TextUtils.isEmpty(url)){
            return "";
        }

        // The file name is the cache key itself, so the same url and parameters map to the same
        // file.
        String fileName = getInterfaceCacheBeanKey(url, paramMd5Width);
        if(TextUtils.isEmpty(fileName)){
            return "";
        }


        String filePath = InterfaceFileCache.CACHE_DIR_FILE_PATH_FOR_PRIVATE + fileName;
        return filePath;
    }

    /**
     * 生成一个唯一标示，由url和param得来
     * @param url http接口地址
     * @param param 请求所需的参数
     * @return 唯一的key值
     */
    protected static String getInterfaceCacheBeanKey(String url, String param){
        if(TextUtils.isEmpty(url)){
            return "";
        }

        if(param==null){
            param="";
        }

        // There is no separator between the URL hash and param, so with an empty param the key is
        // just the URL's MD5.
        String key = MD5.toMD5(url) + param;

        return key;
    }

    /**
     * 从Request的body中检测出参数，组合成字符串后返回
     * @param request OKHttp的网络请求Request
     * @return 参数中名称和参数value的组合
     */
    protected static String getParamFromRequest(Request request){
        if(request==null){
            return "";
        }
        String method = request.method();
        // The comparison is case-insensitive, so both "GET" and "get" count as having no
        // parameters.
        if("get".equals(method.toLowerCase())){
            return "";
        }
        RequestBody requestBody = request.body();
        if(requestBody==null){
            return "";
        }
        StringBuffer paramArr = new StringBuffer();
        if(requestBody instanceof FormBody){
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i ++) {
                // Names and values are the URL-encoded forms held by the FormBody, and the result
                // is a readable listing, not a hash.
                paramArr.append("[参数名：" + formBody.encodedName(i) + "  参数值：" + formBody.encodedValue(i) + "]");
            }

        }
        return paramArr.toString();
    }



    /**
     * 根据参数名称进行排序，获取排序后每个参数值拼接而成的MD5字符串
     * @param paramMap 参数名称和参数值
     * @return 参数md5
     */
    protected static String getParamVerifyMd5(HashMap<String, Object> paramMap){
        if(paramMap==null || paramMap.size()==0){
            return "";
        }

        List<String> paramKeyList = new LinkedList<>();
        paramKeyList.addAll(paramMap.keySet());
        // Sorting by name makes the result independent of HashMap iteration order. For example,
        // {b=2, a=1} joins as "12" and returns MD5Encode("12").
        Collections.sort(paramKeyList);
        StringBuffer valueBuffer = new StringBuffer();
        for(String key:paramKeyList){
            Object value = paramMap.get(key);
            // Null values are skipped, and names never enter the string, so only the ordered
            // values affect the hash.
            if(value==null){
                continue;
            }
            valueBuffer.append(value.toString());
        }
        String paramValues = valueBuffer.toString();
        // This returns null, unlike the empty string returned for an empty map, when every value
        // is null or empty.
        if(TextUtils.isEmpty(paramValues)){
            return null;
        }

        return MD5.MD5Encode(paramValues);
    }


    /**
     * 从Request的body中检测出参数，对参数进行排序，获取排序后每个参数值的MD5
     * @param request OKHttp的网络请求Request
     * @return MD5值
     */
    protected static String getParamVerifyMd5FromRequest(Request request){
        if(request==null){
            return "";
        }
        String method = request.method();
        if("get".equals(method.toLowerCase())){
            return "";
        }
        RequestBody requestBody = request.body();
        if(requestBody==null){
            return "";
        }
        HashMap<String, Object> paramMap = new HashMap<>();

        if(requestBody instanceof FormBody){
            LogUtil.e("====接口缓存====", "想要获取参数MD5的连接是："+request.url().toString());

            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i ++) {
                // If a name repeats in the form, only its last value is kept, because later puts
                // overwrite earlier ones.
                paramMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                LogUtil.e("====接口缓存====", "===参数名：" + formBody.encodedName(i) + "===参数值：" + formBody.encodedValue(i));
            }
        }

        return getParamVerifyMd5(paramMap);

    }
}
