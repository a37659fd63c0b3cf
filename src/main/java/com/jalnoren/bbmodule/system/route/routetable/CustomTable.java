/*
 * Dispatches routed requests by API name to fixed handlers for video playback, native game ads,
 * analytics tracking, a config image request and character rest. setRouteRequest first hands the
 * request to the base table, then a switch calls one private handler. Each handler reads its
 * parameters through inherited getters and answers through putBoolean or setResponse. API names
 * not listed fall to the default branch and get no response here.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.HashMap;

/**
 * 外部提供的自定义接口 特殊功能接口
 */
public class CustomTable extends BBRouteTable {
    public CustomTable(String table) {
        super(table);
    }

    @Override
    public void setRouteRequest(BBRouteRequest mRequest) {
        // The base call runs before the switch so the request is in place before any handler reads
        // parameters from it.
        super.setRouteRequest(mRequest);
        switch (mRequest.apiName) {
            /* 播放视频 */
            case "playMathVideo":
                playMathVideo();
                break;
            case "playMusicBoxVideo":
                playMusicBoxVideo();
                break;

                /* 原生广告接口 */
            case "isGameNativeAdLoad":
                isNativeAdLoaded();
                break;
            case "showGameNativeAd":
                showNativeAd();
                break;
            case "removeGameNativeAd":
                removeNativeAd();
                break;

                /* 3D小游戏 */
            case "startTrackWith3DLittleGame":
                startTrackGame();
                break;

                /* 请求图片 */
            case "requestConfigImage":
                requestConfigImage();
                break;

                /* 显示角色休息 */
            case "showCharactersRest":
                showRest();
                break;
            default:
                break;
        }
    }

    /**
     * Answers with the ad manager's boolean itself, not with a status code.
     */
    private void isNativeAdLoaded() {
        putBoolean(AdManagerPao.isGameNativeAdLoad());
    }

    private void showNativeAd() {
        try {
            // x and y are fractions of the screen, and width and height default to 0.55, that is
            // 55% of each side.
            float offsetX = Float.parseFloat(getString("x"));
            float offsetY = Float.parseFloat(getString("y"));
            float width = Float.parseFloat(getStringOrDefault("width", "0.55"));
            float height = Float.parseFloat(getStringOrDefault("height", "0.55"));

            // 横竖屏配置分析
            float screenWidth;
            float screenHeight;
            // When the app is not vertical, the phone's width and height are swapped so the
            // fractions scale against the sides as the screen is actually shown.
            if (App.get().isScreenVertical) {
                screenWidth = App.getPhoneConf().getWidth();
                screenHeight = App.getPhoneConf().getHeight();
            } else {
                screenWidth = App.getPhoneConf().getHeight();
                screenHeight = App.getPhoneConf().getWidth();
            }
            // Example: vertical, 1080 wide, x of 0.1 and the default width give an offset of 108
            // and a width of 594 before float2Int rounds them.
            float realOffsetX = offsetX * screenWidth;
            float readOffsetY = offsetY * screenHeight;
            float realWidth = width * screenWidth;
            float realHeight = height * screenHeight;

            putBoolean(AdManagerPao.showGameNativeAd(LayoutUtil.float2Int(realOffsetX), LayoutUtil.float2Int(readOffsetY),
                    LayoutUtil.float2Int(realWidth), LayoutUtil.float2Int(realHeight)));
        } catch (NumberFormatException e) {
            // A malformed number answers with a link error instead of a boolean.
            e.printStackTrace();
            setResponse(BBRouteConstant.linkError());
        }
    }

    private void removeNativeAd() {
        // Removal always answers success, and no result from the ad manager is checked.
        AdManagerPao.removeGameNativeAd();
        setResponse(BBRouteConstant.success());
    }

    private void playMathVideo() {
        // A null or empty URL answers with a parameter error and plays nothing; the music-box
        // handler applies the same rule to path.
        String requestUrl = getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            MathCustomPao.INSTANCE.playVideo(requestUrl);
            setResponse(BBRouteConstant.success());
        }
    }

    private void playMusicBoxVideo() {
        String path = getString("path");
        if (TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            MusicBoxCustomPao.INSTANCE.playVideo(path);
            setResponse(BBRouteConstant.success());
        }
    }

    private void startTrackGame() {
        // Chooses the open label when a fixed package is installed, otherwise the channel-redirect
        // label, and records it under that package name as the key for event ZMT017.
        String curStr = ApkUtil.isInstalled("com.ralbetec.jalnoren.talk2kiki") ? "打开" : "跳转渠道";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("com.ralbetec.jalnoren.talk2kiki", curStr);
        AiolosAnalytics.get().startTrack("ZMT017", extra);
        setResponse(BBRouteConstant.success());
    }


    private void requestConfigImage() {
        // Parameters are passed on unchecked, and success is answered right away whatever the
        // image request does.
        CharacterRestPao.requestConfigImage(getString("appId"), getString("clientInfo"));
        setResponse(BBRouteConstant.success());
    }

    public void showRest() {
        // time defaults to -1 and forceRest to false when they are absent.
        CharacterRestPao.showRest(getIntOrDefault("time", -1), getBooleanOrDefault("forceRest", false),
                getString("clientInfo"), getString("accessToken"), getString("appId"));
        setResponse(BBRouteConstant.success());
    }
}
