/*
 * Builds OpenAppBean wrappers from ADMediaBean ad data and sends analytics events for them.
 * createOpenAppBean copies the shared fields, returns early for super-app items, and otherwise
 * classifies the item as third-party, all-age, per-age or default before attaching a
 * ShutdownAnalysis bean list. createBaseBean makes a lighter bean that carries only the app key.
 * reportEvent reads back the adType and describe values set here to choose which identifier goes
 * with the event.
 */
package com.jalnoren.plugin.shutdown.util;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalysis;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BusinessAdUtil;

/**
 * 广告相关的工具类
 */
public class ShutdownAdUtil {

    /**
     * 上报事件
     * @param event                 事件类型
     * @param openAppBean           广告Bean
     */
    public static void reportEvent(String event, OpenAppBean openAppBean) {
        // Default ads are reported with their appKey and all other ads with their appId; describe
        // is sent in both cases.
        if (BusinessAdUtil.isDefaultAd(openAppBean.adType)) {
            // 默认图
            UmengAnalytics.get().sendEventWithMap(event, openAppBean.describe, openAppBean.appKey);
        } else {
            UmengAnalytics.get().sendEventWithMap(event, openAppBean.describe, openAppBean.appId);
        }
    }

    /**
     * 通过ADMediaBean对象创建一个只含appKey的OpenAppBean对象
     *
     * @param value 广告数据
     * @return OpenAppBean对象
     */
    public static OpenAppBean createBaseBean(ADMediaBean value) {
        OpenAppBean bean = new OpenAppBean();
        // Uses the same type value "2" that createOpenAppBean sets.
        bean.type = "2";
        bean.appKey = value.getAppKey();
        // The analysis list is built only after appKey is assigned, because the builder receives
        // the bean itself.
        bean.analysisBeanList = ShutdownAnalysis.buildAppKeyAnalysisBeans(bean);
        return bean;
    }

    /**
     * 创建一个广告OpenBean对象
     *
     * @param value 广告数据
     * @return OpenAppBean对象
     */
    public static OpenAppBean createOpenAppBean(ADMediaBean value) {
        //广告对象包装
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.type = "2";
        openAppBean.appId = value.getAdID();
        openAppBean.appKey = value.getAppKey();
        openAppBean.url = value.getAppLink();
        openAppBean.appName = value.getAppName();

        openAppBean.pushId = value.getPushId();
        openAppBean.isDirectDownload = value.getIsDirectDownload();

        //超级App直接返回
        if (value.isSuperApp()) {
            return openAppBean;
        }

        // Third-party ads store the ad id in both appId and adId, and only this path sets the
        // fixed market key below.
        if (BusinessAdUtil.isAd(value.getAdType())) {
            //三方广告
            openAppBean.adType = "ad";
            openAppBean.adId = value.getAdID();
            openAppBean.analysisBeanList = ShutdownAnalysis.buildAdIdAnalysisBeans(openAppBean);
            // 广告市场化的标识
            openAppBean.adOpenMarketAnalysisKey = "a9e9c627-a336-4d20-9499-1e6f8734515b";
            return openAppBean;
        }

        //自己的广告
        String str;
        // The self-ad checks test mediaType while the default check tests adType, and the first
        // match wins. If no branch matches, describe and adType stay unset, but an analysis list
        // is still built below.
        if (BusinessAdUtil.isAllAgeSelfAd(value.getMediaType())) {
            //通龄
            str = "通龄";
            openAppBean.describe = str;
            openAppBean.adType = "selfad";
        } else if (BusinessAdUtil.isOneAgeSelfAd(value.getMediaType())) {
            //各个年龄段
            str = BusinessAdUtil.getStrFromMediaAge(value.getMediaAge());
            openAppBean.describe = str;
            openAppBean.adType = "selfad";
        } else if (BusinessAdUtil.isDefaultAd(value.getAdType())) {
            //默认占位图
            str = "默认图";
            openAppBean.describe = str;
            openAppBean.adType = "default";
        }

        // A mediaType of "5" selects the push analysis beans whichever branch ran above. The null
        // check keeps equals from being called on null.
        if(value.getMediaType()!=null&&value.getMediaType().equals("5")){
            //推送广告
            openAppBean.analysisBeanList = ShutdownAnalysis.buildPushAnalysisBeans(openAppBean);
        }else{
            openAppBean.analysisBeanList = ShutdownAnalysis.buildDescribeAnalysisBeans(openAppBean);
        }
        return openAppBean;
    }

}
