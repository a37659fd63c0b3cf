/*
 * Routes sound evaluation bridge requests to the static SoundEvaluationPao plugin by matching the
 * request's apiName. setRouteRequest first lets the superclass store the request, so getRequestUrl
 * and the putBoolean, putString and setResponse helpers can then read and answer it. Each branch
 * calls one plugin method and either returns its value or reports success. Only init and start
 * read the request URL.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * describe：语音测评相关接口
 */
public class SoundEvaluationTable extends BaseRouteTable {

    public SoundEvaluationTable(String path) {
        super(path);
    }

    @Override
    public void setRouteRequest(BBRouteRequest routeRequest) {
        // The superclass call must come first because the handlers below read the request URL and
        // write their answer through state set from this request.
        super.setRouteRequest(routeRequest);
        String apiName = routeRequest.apiName;
        // apiName must be non-null, since a switch on a null String throws NullPointerException.
        // Names are matched case-sensitively and exactly, including the spelling
        // requestRecordAudioPermssion.
        switch (apiName) {
            case "init":
                init();
                break;
            case "isEnable":
                isEnable();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            case "requestRecordAudioPermssion":
                requestRecordAudioPermssion();
                break;
            case "start":
                start();
                break;
            case "stop":
                stop();
                break;
            case "cancel":
                cancel();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "release":
                release();
                break;
            case "getSoundPath":
                getSoundPath();
                break;

            // Unknown names call nothing and set no response here.
            default:
                break;
        }
    }

    private void getSoundPath() {
        putString(SoundEvaluationPao.getSoundPath());
    }

    private void init() {
        String requestUrl = getRequestUrl();
        // A null or empty URL is passed to the plugin as "", so init always receives a non-null
        // string and still reports success.
        if (TextUtils.isEmpty(requestUrl)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(requestUrl);
        }
        setResponse(BBRouteConstant.success());
    }

    private void isEnable() {
        putBoolean(SoundEvaluationPao.isEnable());
    }


    private void isHasRecordPermission() {
        putBoolean(SoundEvaluationPao.isHasRecordPermission());
    }

    private void requestRecordAudioPermssion() {
        SoundEvaluationPao.requestRecordAudioPermssion();
        setResponse(BBRouteConstant.success());
    }

    private void start() {
        String url = getRequestUrl();
        // Unlike init, start needs a URL: for null or "" it answers paramError and returns before
        // the plugin is called.
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        SoundEvaluationPao.start(url);
        setResponse(BBRouteConstant.success());
    }

    private void stop() {
        SoundEvaluationPao.stop();
        setResponse(BBRouteConstant.success());
    }

    private void cancel() {
        SoundEvaluationPao.cancel();
        setResponse(BBRouteConstant.success());
    }

    private void playBack() {
        SoundEvaluationPao.playBack();
        setResponse(BBRouteConstant.success());
    }

    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        setResponse(BBRouteConstant.success());
    }

    private void release() {
        SoundEvaluationPao.release();
        setResponse(BBRouteConstant.success());
    }


}
