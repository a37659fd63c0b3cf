package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * @description 网络层封装IBBNetWork
 */
public interface INetwork extends IBBNetwork {

    /**
     * 设置请求url
     *
     * @param baseUrl base url
     */
    INetwork setBaseUrl(String baseUrl);

    /**
     * 添加Response 转换器
     *
     * @param factory 转换器工厂
     */
    INetwork addConverterFactory(Converter.Factory factory);

    /**
     * 添加Call 转换器
     *
     * @param factory 转换器工厂
     */
    INetwork addCallAdapterFactory(CallAdapter.Factory factory);

    /**
     * 设置连接超时时间
     *
     * @param connectTimeout 超时时间
     */
    INetwork setConnectTimeout(long connectTimeout);

    /**
     * 设置写超时时间
     *
     * @param writeTimeout 超时时间
     */
    INetwork setWriteTimeout(long writeTimeout);

    /**
     * 设置读超时时间
     *
     * @param readTimeout 超时时间
     */
    INetwork setReadTimeout(long readTimeout);

    /**
     * 设置cookie持久化
     */
    INetwork setCookie(boolean isOpen);

    /**
     * 设置cookie持久化
     *
     * @param sharedPreferences cookie存储位置
     */
    INetwork setCookie(boolean isOpen, SharedPreferences sharedPreferences);

    /**
     * 添加应用拦截器
     */
    INetwork addInterceptor(Interceptor interceptor);

    /**
     * 添加网络请求拦截器
     */
    INetwork addNetworkInterceptor(Interceptor interceptor);

    /**
     * 设置默认SSL
     */
    INetwork setSslSocketFactory();

    /**
     * 设置SSL证书
     */
    INetwork setSslSocketFactory(InputStream... certificates);

    /**
     * 设置SSL bks证书
     *
     * @param bksFile bks 证书文件流
     * @param password bks 密码
     * @param certificates 证书流
     */
    INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    /**
     * 设置https 校验域名策略
     */
    INetwork hostnameVerifier(HostnameVerifier hostVerifier);

    /**
     * 设置https 校验域名策略
     */
    INetwork hostnameVerifier();

    /**
     * 设置缓存转换器
     *
     * @param converter 转换器
     */
    INetwork setCacheDiskConverter(IDiskConverter converter);

    /**
     * 设置缓存路径
     */
    INetwork setCacheDirectory(File directory);

    /**
     * 设置缓存版本
     */
    INetwork setCacheVersion(int cacheVersion);

    /**
     * 设置缓存最大size
     */
    INetwork setCacheMaxSize(long maxSize);

    /**
     * 设置缓存过期时间
     */
    INetwork setCacheTime(long cacheTime);

    /**
     * 设置缓存模式
     */
    INetwork setCacheMode(CacheMode cacheMode);

    /**
     * 缓存开关
     */
    INetwork useCache();

    /**
     * 初始化公共Header 的回调
     */
    INetwork setCommonHeaders(InitCommonHeaderCallback initCommonHeaderCallback);

    /**
     * 开启公参使用
     */
    INetwork useCommonHeader();

    /**
     * 获取公参
     */
    String getHeaderInfo();

    /**
     * Returns the common header info built from the given map. What it does with a null map
     * depends on the implementation.
     */
    String getHeaderInfo(Map<String, Object> map);

    /**
     * 开启重定向
     */
    INetwork useReDirect();

    /**
     * 开启请求数据加密
     *
     * @param type 加密类型
     */
    INetwork setEncryptType(EncryptTypeEnum type);

    /**
     * 开启url校验
     */
    public INetwork useUrlValidation();

    /**
     * 设置log模式
     */
    INetwork setLog(boolean isDebug);


    /**
     * 设置默认配置
     */
    INetwork useDefaultConfig();

    /**
     * 设置头信息
     */
    @Deprecated
    INetwork setHeaders(Map<String, String> headers);
}
