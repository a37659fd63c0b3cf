/*
 * Static helpers for the floating video ball that send Umeng events and build Aiolos AnalysisBean
 * lists. markStart and reportDuration share the static startTime: the first stamps it, and the
 * second reads it and clears it after a send. Each build method creates a trigger bean with status
 * "1" and clones it into status "2", "3" and "4" beans, each with its own str1 key. The ad and
 * ad-load builders also add an apiTag "3" copy after each of these, giving eight beans, while the
 * describe and push builders give four.
 */
package com.jalnoren.plugin.videool.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUitl;
import com.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频悬浮球 友盟事件统计
 */
public class VideoOlAnalysis {
    // 打开时间
    public static final String openEventId = "7ccf2c83da4f4976a6c9325a119961e5";
    // 来源事件
    public static final String networkEventId = "dd96d8f98b7740199f5ed04f3cc45556";
    // 视频最终播放情况
    public static final String sessionEventId = "27de4c6a93984d359a16e9a4899a99aa";
    // 加载视频情况
    public static final String loadEventId = "878a14f036134fa19e5586be0d60dd87";

    // 开始计时的时间
    private static long startTime;

    public VideoOlAnalysis() {
    }

    public static void markStart() {
        // The timestamp is static, so all callers share one running timer, and a second markStart
        // restarts it.
        startTime = System.currentTimeMillis();
    }

    /**
     * 这个主要是用来反应当前的网络类型 UmengAnalytics
     */
    public static void reportNetworkType() {
        String networkType = "";
        // Mobile data is checked first, so it is reported even when WiFi is also active.
        if (NetUtil.isUseTraffic()) {
            networkType = "数据网络";
        } else if (NetUtil.isWiFiActive()) {
            networkType = "WIFI";
        } else {
            networkType = "无网络";
        }

        UmengAnalytics.get().sendEvent("7B0B45A9FBA4376ABEAFD66BDEA804D8", networkType, true);
    }

    /**
     * 统计视频播放时长
     */
    public static void reportDuration() {
        long endTime = System.currentTimeMillis();
        // Truncates to whole seconds. For example, a start at 10000 ms and an end at 12900 ms
        // gives 2.
        long duration = (endTime - startTime) / 1000;
        // A startTime of 0 means markStart was not called or the duration was already sent. Spans
        // under one second are dropped while startTime is kept, so a later call can still report.
        if (startTime != 0 && duration > 0) {
            String durationDes = AnalysisStrUitl.getDuration4Analytics(duration);
            if (!TextUtils.isEmpty(durationDes)) {
                UmengAnalytics.get().sendEvent("30D95761F9BE6E5F10AF467201340C21", durationDes, true);
                // Clearing only after a send limits each markStart to one duration event. An empty
                // description leaves the timer running for the next call.
                startTime = 0;
            }
        }
    }

    /**
     * 主要视频悬浮球的来源相关的
     */
    public static void reportSourceEvent(String source) {
        UmengAnalytics.get().sendEvent(networkEventId, source);
    }

    /**
     * 录入事件信息
     */
    public static void reportLoadEvent(String type) {
        UmengAnalytics.get().sendEvent(loadEventId, type);
    }

    /**
     * create session aiolos list
     */
    public static List<AnalysisBean> buildAdAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<>();
        // A null openAppBean throws on the field read before any add, so the catch returns an
        // empty list.
        try {
            //version 1
            AnalysisBean trigger = new AnalysisBean();
            // 1、点击
            // 2、展示
            // 3、请求
            // 4、成功
            trigger.status = "1";
            trigger.apiTag = "1";
            trigger.str1 = "1027661357BD67EE539DE41B3D95A0B9";
            trigger.str2 = openAppBean.adId;

            //version 3
            AnalysisBean trigger_button = trigger.clone();
            {
                // Each apiTag "3" bean is cloned from its status bean and changes only apiTag, so
                // it keeps that bean's status and str1.
                trigger_button.apiTag = "3";
            }
            //状态 展示
            AnalysisBean display = trigger.clone();
            {
                // Cloned from trigger, not from trigger_button, so display keeps apiTag "1" and
                // the adId in str2.
                display.status = "2";
                display.str1 = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
            }

            //version 3
            AnalysisBean display_button = display.clone();
            {
                display_button.apiTag = "3";
            }

            //状态 请求
            AnalysisBean request = trigger.clone();
            {
                request.status = "3";
                request.str1 = "90940EBA7065DFE530427F4E5285676D";
            }

            //version 3
            AnalysisBean request_button = request.clone();
            {
                request_button.apiTag = "3";
            }

            //状态 成功
            AnalysisBean success = trigger.clone();
            {
                success.status = "4";
                success.str1 = "AD0F956C5F2C5735B1F0940440C5B194";
            }

            //version 3
            AnalysisBean success_button = success.clone();
            {
                success_button.apiTag = "3";
            }


            // The beans are added only after all eight are built, so the list holds either all
            // eight or none. Each base bean is followed by its apiTag "3" copy, in status order 1
            // to 4.
            list.add(trigger);
            list.add(trigger_button);

            list.add(display);
            list.add(display_button);

            list.add(request);
            list.add(request_button);

            list.add(success);
            list.add(success_button);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * description session aiolos list
     */
    public static List<AnalysisBean> buildDescribeAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<>();
        try {
            //version 2
            AnalysisBean trigger = new AnalysisBean();
            // 1、点击
            // 2、展示
            // 3、请求
            // 4、成功
            trigger.status = "1";
            // Here apiTag is "2", str2 carries describe and str3 carries adId, and no apiTag "3"
            // copies are made.
            trigger.apiTag = "2";
            trigger.str1 = "F0E3E283663EBD30E22D10C169C1A82D";
            trigger.str2 = openAppBean.describe;
            trigger.str3 = openAppBean.adId;

            //状态 展示
            AnalysisBean display = trigger.clone();
            {
                display.status = "2";
                display.str1 = "1F84AA5CE9A11FC2EF9194DA0B2EF8B3";

            }

            //状态 请求
            AnalysisBean request = trigger.clone();
            {
                request.status = "3";
                request.str1 = "937421106F221C1FBF6EE301E814E229";

            }

            //状态 成功
            AnalysisBean success = trigger.clone();
            {
                success.status = "4";
                success.str1 = "6765587E73CF53B61A938C5FE6358329";

            }


            // The four beans are added in status order 1 to 4, after all are built, so the list is
            // either full or empty.
            list.add(trigger);
            list.add(display);
            list.add(request);
            list.add(success);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * push session aiolos list
     */
    public static List<AnalysisBean> buildPushAnalysis(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<>();
        try {
            //version 1
            AnalysisBean trigger = new AnalysisBean();
            // 1、点击
            // 2、展示
            // 3、请求
            // 4、成功
            trigger.status = "1";
            trigger.apiTag = "1";
            trigger.str1 = "afae1258b339441da3a39709ac91716f";
            // str2 carries pushId instead of adId, with apiTag "1", and there are no apiTag "3"
            // copies.
            trigger.str2 = openAppBean.pushId;

            //状态 展示
            AnalysisBean display = trigger.clone();
            {
                display.status = "2";
                display.str1 = "25f04e6056254b8fab75408ba436c005";

            }

            //状态 请求
            AnalysisBean request = trigger.clone();
            {
                request.status = "3";
                request.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";

            }

            //状态 成功
            AnalysisBean success = trigger.clone();
            {
                success.status = "4";
                success.str1 = "9ad8fec477a7401993a3368314233608";

            }


            // The four beans are added in status order after building, so a failure returns an
            // empty list.
            list.add(trigger);
            list.add(display);
            list.add(request);
            list.add(success);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 加载广告情况aiolos
     */
    public static List<AnalysisBean> buildAdLoadAnalysis(OpenAppBean openAppBean) {
        // Same eight-bean shape as buildAdAnalysis, but each status uses its own str1 key.
        List<AnalysisBean> list = new ArrayList<>();

        try {
            // version 1
            AnalysisBean trigger = new AnalysisBean();

            trigger.status = "1";
            trigger.apiTag = "1";
            trigger.str1 = "7212A43813D42ADA2C0E5FC24C74A4EF";
            trigger.str2 = openAppBean.adId;


            //version 3
            AnalysisBean trigger_button = trigger.clone();
            {
                // Copies trigger and changes only apiTag to "3".
                trigger_button.apiTag = "3";
            }

            //状态 展示
            AnalysisBean display = trigger.clone();
            {
                // Cloned from trigger, so display keeps apiTag "1" and the adId in str2.
                display.status = "2";
                display.str1 = "83EF66D866A4CD449DF49E66A2CD20CA";
            }

            //version 3
            AnalysisBean display_button = display.clone();
            {
                display_button.apiTag = "3";
            }

            //状态 请求
            AnalysisBean request = trigger.clone();
            {
                request.status = "3";
                request.str1 = "333A15A044209678BE5ACE259CB5372A";
            }

            //version 3
            AnalysisBean request_button = request.clone();
            {
                request_button.apiTag = "3";
            }

            //状态 成功
            AnalysisBean success = trigger.clone();
            {
                success.status = "4";
                success.str1 = "706429DFBD24CD73A97B1F05B3632D11";
            }

            //version 3
            AnalysisBean success_button = success.clone();
            {
                success_button.apiTag = "3";
            }

            // 填充trigger
            list.add(trigger);
            // Each apiTag "3" copy is added right after its base bean, giving pairs ordered by
            // status "1" to "4".
            list.add(trigger_button);

            // 填充 display
            list.add(display);
            list.add(display_button);

            // 填充 load
            list.add(request);
            list.add(request_button);

            // 填充success
            list.add(success);
            list.add(success_button);
        } catch (Exception e) {
            // Failures before the adds leave the list empty, since the adds run only after all
            // eight beans exist.
            e.printStackTrace();
        }

        return list;
    }
}
