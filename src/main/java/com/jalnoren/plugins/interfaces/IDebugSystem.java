package com.jalnoren.plugins.interfaces;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;

import okhttp3.OkHttpClient;

/**
 * 描述：调试系统
 */
public interface IDebugSystem {

    /**
     * 初始化调试系统
     */
    void initDebugSystem();

    /**
     * 添加日志拦截器
     */
    void addLoggingInterceptor(OkHttpClient.Builder builder);

    /**
     * 添加分组
     */
    void addCommandGroup(CommandGroup commandGroup);

    /**
     * 添加标签页
     */
    void addCommandPage(CommandPage commandPage);

    /**
     * App log
     *
     * @param level       日志级别
     * @param stackTraces 调用栈
     * @param tag         标签名称
     * @param content     内容
     */
    void sendAppLog(int level,StackTraceElement[] stackTraces, String tag, String content);

    /**
     * 游戏log
     *
     * @param color   颜色
     * @param tag     标签名称
     * @param content 内容
     */
    void sendGameLog(int color, String tag, String content);

    /**
     * 广告log
     *
     * @param stackTraces 调用栈
     * @param tag         标签名称
     * @param content     内容
     * @param key         附加字段
     */
    void sendAdLog(StackTraceElement[] stackTraces,String tag, String content, String... key);

    /**
     * BBAd log
     *
     * @param tag     标签名称
     * @param content 内容
     * @param key     附加字段
     */
    void sendBBAdLog(String tag, String content, String key);

    /**
     * SDK log
     *
     * @param tag     标签名称
     * @param content 内容
     * @param key     附加字段
     */
    void sendSdkLog(String tag, String content, String key);

    /**
     * aiolos log
     *
     * @param subContent aiolos log 数据内容，第一个为调用的方法名，其后为参数
     */
    void sendAiolosLog(String... subContent);

    /**
     * 友盟 log
     *
     * @param subContent 友盟 log 数据内容
     */
    void sendUmengLog(String... subContent);

}
