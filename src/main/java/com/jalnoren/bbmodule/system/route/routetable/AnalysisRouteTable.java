/*
 * Routes analytics and experiment requests, each named by an API string, to the AiolosAnalytics,
 * UmengAnalytics and SentryPao helpers. setRouteRequest first hands the request to the base table.
 * It then turns request.apiName into one of the private int codes and switches on that code to
 * call one handler. Most handlers read named parameters through the inherited getters, check that
 * the required strings are non-empty, forward them, and answer with BBRouteConstant.success() or
 * paramError(); the query handlers instead pass their result to putString or putBoolean. The class
 * keeps no mutable fields of its own, only the static code constants.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * Describe：数据埋点路由表
 */
public class AnalysisRouteTable extends BBRouteTable {
    /**
     * Internal dispatch codes, used only inside setRouteRequest to link an API name to its
     * handler. Their values only need to be distinct. Several constant names differ from the API
     * strings they serve: caseRouteCode is the code for aiolosStartEvent, eventNameCode for
     * aiolosStartTrackMap, and endEventValueCode for umengOnEventEnd.
     */
    private static final int recordEventCode = 0;
    private static final int caseRouteCode = 1;
    private static final int endEventCode = 2;
    private static final int umengSendEventCode = 3;
    private static final int sendEventWithMapCode = 4;
    private static final int beginPageCode = 5;
    private static final int endPageCode = 6;
    private static final int onEventBeginCode = 7;
    private static final int endEventValueCode = 8;
    private static final int sendEventValueCode = 9;
    private static final int sendEventValueWithMapCode = 10;
    private static final int sendEventValueWithAgeCode = 11;
    private static final int sendEventValueWithJsonCode = 12;
    private static final int viewActivatingCode = 13;
    private static final int caughtLuaErrorCode = 14;
    private static final int requestAbTestCode = 15;
    private static final int requestAbTestNewCode = 16;
    private static final int getAbTestTypeCode = 17;
    private static final int getAbTestTypeNewCode = 18;
    private static final int isAbTestNeedReportNewCode = 19;
    private static final int caughtU3dErrorCode = 20;
    private static final int cppCrashPathCode = 21;
    private static final int aiolosSetTagCode = 22;
    private static final int uGameUseCode = 23;
    private static final int uGameBuyCode = 24;
    private static final int uGameBonusCode = 25;
    private static final int uGameLevelCode = 26;
    private static final int uGamePayCode = 27;
    private static final int eventNameCode = 28;
    private static final int getImeiCode = 29;
    private static final int getMacCode = 30;
    private static final int getOaidCode = 31;
    private static final int loginActionCode = 32;


    /**
     * The router string goes straight to BBRouteTable; this class adds nothing to construction.
     */
    public AnalysisRouteTable(String router) {
        super(router);
    }

    /**
     * Dispatch takes two switches: the first turns the API name into a code, the second calls the
     * matching handler, so a new API needs an entry in both plus a distinct constant. A Java
     * string switch throws NullPointerException when apiName is null, so callers must always set
     * it.
     */
    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // The base table receives the request before any handler reads parameters or sets a
        // response.
        super.setRouteRequest(request);
        // -1 marks an unknown name. It matches no case in the second switch, so no handler runs
        // and this method sets no response of its own for that request.
        int apiCode = -1;
        switch (request.apiName) {
            case "aiolosRecordEvent":
                apiCode = recordEventCode;
                break;
            case "umengSendEvent":
                apiCode = umengSendEventCode;
                break;
            case "umengEndPage":
                apiCode = endPageCode;
                break;
            case "umengBeginPage":
                apiCode = beginPageCode;
                break;
            case "caughtLuaError":
                apiCode = caughtLuaErrorCode;
                break;
            case "requestAbTest":
                apiCode = requestAbTestCode;
                break;
            case "requestAbTestNew":
                apiCode = requestAbTestNewCode;
                break;
            case "loginAction":
                apiCode = loginActionCode;
                break;
            case "uGamePay":
                apiCode = uGamePayCode;
                break;
            case "getAbTestType":
                apiCode = getAbTestTypeCode;
                break;
            case "getAbTestTypeNew":
                apiCode = getAbTestTypeNewCode;
                break;
            case "getAiolosOaid":
                apiCode = getOaidCode;
                break;
            /** 游戏数据 */
            case "uGameUse":
                apiCode = uGameUseCode;
                break;
            case "uGameBuy":
                apiCode = uGameBuyCode;
                break;
            case "uGameLevel":
                apiCode = uGameLevelCode;
                break;
            case "uGameBonus":
                apiCode = uGameBonusCode;
                break;
            case "aiolosEndEvent":
                apiCode = endEventCode;
                break;
            // The start-event name maps to caseRouteCode, which the second switch pairs with
            // startEvent2.
            case "aiolosStartEvent":
                apiCode = caseRouteCode;
                break;
            case "umengSendEventWithMap":
                apiCode = sendEventWithMapCode;
                break;
            case "umengEventValue":
                apiCode = sendEventValueCode;
                break;
            case "umengEventValueWithAge":
                apiCode = sendEventValueWithAgeCode;
                break;
            case "umengEventValueWithMap":
                apiCode = sendEventValueWithMapCode;
                break;
            case "umengEventValueWithJson":
                apiCode = sendEventValueWithJsonCode;
                break;
            case "umengOnEventBegin":
                apiCode = onEventBeginCode;
                break;
            // The event-end name maps to endEventValueCode, which leads to sendEventEnd rather
            // than to a handler with a matching name.
            case "umengOnEventEnd":
                apiCode = endEventValueCode;
                break;
            case "viewActivating":
                apiCode = viewActivatingCode;
                break;
            case "caughtu3dError":
                apiCode = caughtU3dErrorCode;
                break;
            case "cppCrashPath":
                apiCode = cppCrashPathCode;
                break;
            case "aiolosSetTag":
                apiCode = aiolosSetTagCode;
                break;
            // The track-map name maps to eventNameCode, which the second switch sends to
            // startTrackMap2.
            case "aiolosStartTrackMap":
                apiCode = eventNameCode;
                break;
            case "getAiolosImei":
                apiCode = getImeiCode;
                break;
            case "getAiolosMac":
                apiCode = getMacCode;
                break;
            case "isAbTestNeedReportNew":
                apiCode = isAbTestNeedReportNewCode;
                break;
        }
        // Each code calls exactly one handler. Every handler sets its own response, either through
        // setResponse or through putString/putBoolean.
        switch (apiCode) {
            case recordEventCode:
                recordEvent2();
                break;
            case caseRouteCode:
                startEvent2();
                break;
            case endEventCode:
                endEvent2();
                break;
            case onEventBeginCode:
                beginEvent();
                break;
            case endEventValueCode:
                sendEventEnd();
                break;
            case umengSendEventCode:
                sendEvent2();
                break;
            case beginPageCode:
                beginPage2();
                break;
            case endPageCode:
                endPage2();
                break;
            case sendEventValueCode:
                sendEventValue2();
                break;
            case sendEventValueWithMapCode:
                sendEventValueWithMap2();
                break;
            case sendEventWithMapCode:
                sendEventWithMap2();
                break;
            case sendEventValueWithAgeCode:
                sendEventValueWithAge2();
                break;
            case sendEventValueWithJsonCode:
                sendEventObject();
                break;
            case viewActivatingCode:
                viewActivating2();
                break;
            case caughtLuaErrorCode:
                reportLuaError();
                break;
            case requestAbTestCode:
                requestAbTest();
                break;
            case requestAbTestNewCode:
                requestAbTestNew();
                break;
            case getAbTestTypeCode:
                getAbTestResult();
                break;
            case getAbTestTypeNewCode:
                getAbTestResultNew();
                break;
            case isAbTestNeedReportNewCode:
                checkAbTestNeedReport();
                break;
            case caughtU3dErrorCode:
                reportU3dError();
                break;
            case cppCrashPathCode:
                reportCppCrashPath();
                break;
            case aiolosSetTagCode:
                setTag2();
                break;
            /** 游戏数据 */
            case uGameUseCode:
                reportGameUse();
                break;
            case uGameBuyCode:
                reportGameBuy();
                break;
            case uGameLevelCode:
                reportGameLevel();
                break;
            case uGameBonusCode:
                reportGameBonus();
                break;
            case uGamePayCode:
                reportGamePay();
                break;
            case eventNameCode:
                startTrackMap2();
                break;
            case getImeiCode:
                getImei();
                break;
            case getMacCode:
                getMac();
                break;
            case getOaidCode:
                getOaid3();
                break;
            case loginActionCode:
                loginAction2();
                break;
        }
    }

    /**
     * 记录事件
     * "aiolosRecordEvent"
     * 参数：
     * 参数数量1个:"var1":eventName:类型string
     * 参数数量2个:"var1":eventName:类型string,"var2":userDataJson:类型string
     * 参数数量3个:"var1":eventName:类型string,"var2":desc:类型string,"var3":userDataJson:类型string
     * 返回值：无
     */
    private void recordEvent2() {
        // Missing keys read as an empty string, so the checks below treat absent and empty
        // parameters alike.
        String var1 = getStringOrDefault("var1", "");
        String var2 = getStringOrDefault("var2", "");
        String var3 = getStringOrDefault("var3", "");
        // The branches pick the widest overload whose arguments are all non-empty, testing three,
        // then two, then one. For example, with var1="login", var2="" and var3="{...}", the first
        // two tests fail and the one-argument call runs, dropping var3. Only an empty var1 gives
        // paramError.
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().recordEvent(var1, var2, var3);
            setResponse(BBRouteConstant.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().recordEvent(var1, var2);
            setResponse(BBRouteConstant.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().recordEvent(var1);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 事件开始
     * "aiolosStartEvent"
     * 参数：
     * 参数数量1个:"var1":eventName:类型string
     * 参数数量2个:"var1":eventName:类型string,"var2":userDataJson:类型string
     * 参数数量3个:"var1":eventName:类型string,"var2":desc:类型string,"var3":userDataJson:类型string
     * 返回值：无
     */
    private void startEvent2() {
        String var1 = getStringOrDefault("var1", "");
        String var2 = getStringOrDefault("var2", "");
        String var3 = getStringOrDefault("var3", "");
        // Same three-way choice as recordEvent2, but the chosen overload is startEvent. For
        // example, var1 and var2 set with var3 empty selects the two-argument form.
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().startEvent(var1, var2, var3);
            setResponse(BBRouteConstant.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startEvent(var1, var2);
            setResponse(BBRouteConstant.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().startEvent(var1);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 事件结束
     * "aiolosEndEvent"
     * 参数：
     * 参数数量1个:"var1":eventName:类型string
     * 返回值：无
     */
    private void endEvent2() {
        String var1 = getStringOrDefault("var1", "");
        // Only var1 is read. An empty or missing name returns paramError before anything is sent.
        if (TextUtils.isEmpty(var1)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        AiolosAnalytics.get().endEvent(var1);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 底层统计
     * "umengSendEvent"
     * 对应数量：1个 eventName:String
     * 对应数量：2个 eventName:String,desc:String
     * 返回值：无
     */
    private void sendEvent2() {
        String eventName = getStringOrDefault("eventName", "");
        String desc = getStringOrDefault("desc", "");
        // eventName is checked first, so a request that carries only desc still fails.
        if (TextUtils.isEmpty(eventName)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // desc is optional: an empty value selects the one-argument sendEvent, anything else the
        // two-argument form.
        if (TextUtils.isEmpty(desc)) {
            UmengAnalytics.get().sendEvent(eventName);
        } else {
            UmengAnalytics.get().sendEvent(eventName, desc);
        }
        setResponse(BBRouteConstant.success());
    }

    /**
     * 页面开始
     * "umengBeginPage"
     * 对应数量：1个 pageName:String
     * 返回值：无
     */
    private void beginPage2() {
        String pageName = getStringOrDefault("pageName", "");
        // 页面不能为空
        if (TextUtils.isEmpty(pageName)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // This table keeps no record of which pages were begun, so nothing here checks that an
        // umengEndPage request follows a matching begin.
        UmengAnalytics.get().beginPage(pageName);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 页面结束
     * "umengEndPage"
     * 对应数量：1个 pageName:String
     * 返回值：无
     */
    private void endPage2() {
        String pageName = getStringOrDefault("pageName", "");
        // 页面不能为空
        if (TextUtils.isEmpty(pageName)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Validation matches beginPage2. There is no check that the page was begun first.
        UmengAnalytics.get().endPage(pageName);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 带数值的友盟事件统计
     * "umengEventValue"
     * 对应数量：2个 id:String,du:int
     * 返回值：无
     */
    private void sendEventValue2() {
        String id = getStringOrDefault("id", "");
        // id不能为空
        if (TextUtils.isEmpty(id)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // du is read only after id passes and falls back to 0 when missing, so a request carrying
        // just an id sends a value of 0.
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValue(id, du);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 带对象的友盟事件统计
     * "umengSendEventWithMap"
     * 对应数量：3个 eventName:String,key:String,value:String
     * 返回值：无
     */
    private void sendEventWithMap2() {
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 参数不能为空
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().sendEventWithMap(eventName, key, value);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 带对象和数值的友盟事件统计
     * "umengEventValueWithMap"
     * 对应数量：4个 id:String,key:String,value:String,du:int
     * 返回值：无
     */
    private void sendEventValueWithMap2() {
        String id = getStringOrDefault("id", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // map内容不能为空
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Only the three strings are validated and du is never rejected. For example, id, key and
        // value present with no du sends du=0.
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(id, key, value, du);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 具有年龄属性的友盟事件统计
     * "umengEventValueWithAge"
     * 对应数量：3个 id:String,value:String,du:int
     * 返回值：无
     */
    private void sendEventValueWithAge2() {
        String id = getStringOrDefault("id", "");
        String value = getStringOrDefault("value", "");
        // id/age不能为空
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Only id and value are required. du defaults to 0, as in sendEventValue2.
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(id, value, du);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 带对象的友盟事件统计
     * "umengEventValueWithJson"
     * 对应数量：2个 id:String,json:String
     * 返回值：无
     */
    private void sendEventObject() {
        String id = getStringOrDefault("id", "");
        String json = getStringOrDefault("json", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // The json string is forwarded unparsed to onEventObject; only its emptiness is checked
        // here.
        UmengAnalytics.get().onEventObject(id, json);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 事件开始
     * "umengOnEventBegin"
     * 对应数量：3个 eventName:String,key:String,value:String
     * 返回值：无
     */
    private void beginEvent() {
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 参数全部不能为空
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // The begin call takes the three strings only, while sendEventEnd also passes the
        // application object.
        UmengAnalytics.get().onEventBegin(eventName, key, value);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 事件结束
     * "umengOnEventEnd"
     * 对应数量：3个 eventName:String,key:String,value:String
     * 返回值：无
     */
    private void sendEventEnd() {
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 参数全部不能为空
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // App.get() supplies the extra first argument that the end call needs and the begin call
        // in beginEvent does not.
        UmengAnalytics.get().onEventEnd(App.get(), eventName, key, value);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 进入游戏
     * "viewActivating"
     * 对应数量：1个 screenName:String
     * 对应数量：2个 screenName:String,spriteName:String
     * 返回值：无
     */
    private void viewActivating2() {
        String screenName = getStringOrDefault("screenName", "");
        String spriteName = getStringOrDefault("spriteName", "");
        // screenName is required and spriteName is optional. Both non-empty picks the two-argument
        // call and screenName alone picks the one-argument call. A spriteName without screenName
        // gives paramError.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResponse(BBRouteConstant.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * U云付费
     * api:"uGamePay"
     * 返回值：无
     */
    private void reportGamePay() {
        // The five game handlers read no named parameters. Each passes the whole request URL from
        // getRequestUrl to the matching uGame method and rejects only an empty URL.
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().uGamePay(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * U云玩法
     * api:"uGameUse"
     * 返回值：无
     */
    private void reportGameUse() {
        // Same shape as reportGamePay, forwarding to uGameUse.
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().uGameUse(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * U云购买
     * api:"uGameBuy"
     * 返回值：无
     */
    private void reportGameBuy() {
        // Same shape as reportGamePay, forwarding to uGameBuy.
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().uGameBuy(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获奖
     * api:"uGameBonus"
     * 返回值：无
     */
    private void reportGameBonus() {
        // Same shape as reportGamePay, forwarding to uGameBonus.
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().uGameBonus(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 关卡
     * api:"uGameLevel"
     * 返回值：无
     */
    private void reportGameLevel() {
        // Same shape as reportGamePay, forwarding to uGameLevel.
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        UmengAnalytics.get().uGameLevel(url);
        setResponse(BBRouteConstant.success());
    }

    /**
     * lua脚本报错
     * "caughtLuaError"
     * 返回值：无
     */
    private void reportLuaError() {
        String error = getStringOrDefault("error", "");
        // A non-empty error triggers three reports in order: the error itself, a recordEvent with
        // a fixed event name and the label "lua", then the SentryPao upload. Success is set only
        // after all three return; an empty error reports nothing.
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtLuaError(error);
            // reportU3dError uses the same fixed event name with the label "u3d", so both error
            // kinds share one event and differ only in the second argument.
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            // 上传到sentry中心
            SentryPao.Companion.caughtLuaError(error);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 底层U3D报错调用
     * "caughtu3dError"
     * 返回值：无
     */
    private void reportU3dError() {
        String error = getStringOrDefault("error", "");
        // Mirrors reportLuaError step for step, using the U3D variants of caughtError on both
        // AiolosAnalytics and SentryPao.
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtU3dError(error);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            // 上传到sentry中心
            SentryPao.Companion.caughtU3dError(error);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 底层获取ab实验
     * "requestAbTest"
     * 对应数量：2个 testKey:String,testVar:String
     * 返回值：无
     */
    private void requestAbTest() {
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        // Both testKey and testVar are required. The response is plain success and carries no
        // experiment data; getAbTestResult is the handler that returns a value.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTest(testKey, testVar);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 底层获取ab实验
     * "requestAbTestNew"
     * 对应数量：2个 testKey:String,testVar:String
     * 返回值：无
     */
    private void requestAbTestNew() {
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        // Same checks as requestAbTest, but calls requestABTestNew, which is a separate path from
        // requestABTest.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTestNew(testKey, testVar);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 获取ab实验参数
     * "getAbTestType"
     * 对应数量：2个 testKey:String,testVar:String
     * 返回值：String
     */
    private void getAbTestResult() {
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        // On success, the result string goes to putString and setResponse is not called here. Only
        // the failure path uses setResponse.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            putString(AiolosAnalytics.get().getABTestResult(testKey, testVar));
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 获取ab实验参数
     * "getAbTestTypeNew"
     * 对应数量：2个 testKey:String,testVar:String
     * 返回值：String
     */
    private void getAbTestResultNew() {
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        // Same flow as getAbTestResult, reading the result from getABTestResultNew instead.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            putString(AiolosAnalytics.get().getABTestResultNew(testKey, testVar));
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 获取ab实验是否需要上报
     * "isAbTestNeedReportNew"
     * 对应数量：2个 testKey:String,testVar:String
     * 返回值：Boolean
     */
    private void checkAbTestNeedReport() {
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        // Both keys are required. The boolean from isABTestNeedReport goes back through
        // putBoolean, and the API name isAbTestNeedReportNew reaches this method, whose call has
        // no New suffix.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            putBoolean(AiolosAnalytics.get().isABTestNeedReport(testKey, testVar));
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }

    /**
     * 加埋点前缀
     * "aiolosStartTrackMap"
     * 对应数量：2个 var1:String,json:String
     * 对应数量：3个 var1:String,var2:String,json:String
     * 返回值：无
     */
    private void startTrackMap2() {
        // This handler uses getString rather than getStringOrDefault. TextUtils.isEmpty treats
        // null and "" alike, so a missing key still ends in paramError.
        String eventName = getString("var1");
        String json = getString("json");
        // 参数不能为空
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(json)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // var2 is optional and read only after the required pair passes. An empty var2 selects the
        // two-argument startTrackMap; otherwise desc sits between the name and the json.
        String desc = getString("var2");
        if (TextUtils.isEmpty(desc)) {
            AiolosAnalytics.get().startTrackMap(eventName, json);
        } else {
            AiolosAnalytics.get().startTrackMap(eventName, desc, json);
        }
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取imei
     * "getAiolosImei"
     * 对应数量：无参数
     * 返回值：String
     */
    private void getImei() {
        // No parameters are read. The value from getAiolosImei is handed to putString as returned,
        // with no empty check.
        putString(AiolosAnalytics.get().getAiolosImei());
    }

    /**
     * 获取mac
     * "getAiolosMac"
     * 对应数量：无参数
     * 返回值：String
     */
    private void getMac() {
        // Like getImei, with no parameters or checks, returning getAiolosMac.
        putString(AiolosAnalytics.get().getAiolosMac());
    }

    /**
     * 获取oaid
     * "getAiolosOaid"
     * 对应数量：无参数
     * 返回值：String
     */
    private void getOaid3() {
        // Like getImei, returning getOaid.
        putString(AiolosAnalytics.get().getOaid());
    }

    /**
     * 设置公共属性
     * "aiolosSetTag"
     * 对应数量：2个 key:String,value:String
     * 返回值：无
     */
    private void setTag2() {
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // Both key and value must be non-empty, so sending an empty value to clear a tag ends in
        // paramError instead of reaching setTag.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().setTag(key, value);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }


    /**
     * cpp崩溃路径上报
     * "cppCrashPath"
     * 返回值：无
     */
    private void reportCppCrashPath() {
        String screenName = getStringOrDefault("screenName", "");
        String spriteName = getStringOrDefault("spriteName", "");
        // Uses the same optional-second-argument scheme as viewActivating2: screenName is
        // required, and a non-empty spriteName selects the two-argument cppCrashPath.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResponse(BBRouteConstant.success());
        } else if(!TextUtils.isEmpty(screenName)){
            AiolosAnalytics.get().cppCrashPath(screenName);
            setResponse(BBRouteConstant.success());
        } else {
            setResponse(BBRouteConstant.paramError());
        }
    }


    /**
     * 登录
     */
    private void loginAction2(){
        // The key is the lowercase "accountid". An empty or missing id fails before the platform
        // list is read.
        String accountId = getString("accountid");
        if (TextUtils.isEmpty(accountId)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        List<Integer> mList = getList("platform");
        // An empty platform list is rejected; otherwise the loop below would report nothing and
        // still answer success.
        if (mList.isEmpty()) {
            setResponse(BBRouteConstant.paramError());
            return;
        }

        // 每个平台都上报一次登录
        for (Integer item : mList) {
            // The platform value is only logged. Every iteration sends the same accountId, so a
            // list [1, 2, 3] produces three identical loginAction calls, and duplicates in the
            // list repeat the call too.
            BBLogUtil.e(item+"");
            item.intValue();
            AiolosAnalytics.get().loginAction(accountId);
        }

        // Success is set once, after the loop has run for every element.
        setResponse(BBRouteConstant.success());
    }

}
