/*
 * Sends ad analytics events: clicks and sequence positions go to AiolosAnalytics, exposures to
 * UmengAnalytics. The click and exposure senders run a chain of early returns (event id present,
 * ad type recognised, openType "1", self-product flag, package name) and record only when all
 * pass. getActiveTypeString labels what a click leads to from the target app's install and
 * download state, the market check and the network. Overloads take either an ADMediaBean or its
 * separate fields.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.umeng.UmengAnalytics

/**
 * Aiolos数据打点工具类
 */
class AiolosUtil {

    companion object {

        /**
         * 返回活动标签
         */
        fun getActiveTypeString(targetPackageName: String?): String {
            if (TextUtils.isEmpty(targetPackageName)) {
                return ""
            }
            // Order decides the label: installed beats downloaded, which beats a market redirect;
            // an app both installed and downloaded gets "打开".
            val activeType = if (ApkUtil.isInstalled(targetPackageName)) {
                "打开"
            } else if (ApkUtil.isDownloaded(targetPackageName)) {
                "安装"
            } else if (BusinessMarketUtil.checkDownloadMarket()) {
                "跳转渠道"
            } else {
                "下载"
            }
            // 跳转渠道和下载在无网络时不返回标签
            if ((TextUtils.equals("跳转渠道", activeType) || TextUtils.equals("下载", activeType))
                && !NetUtil.isNetActive()
            ) {
                // Only the two labels that need the network are blanked offline; "打开" and "安装" are
                // still returned.
                return ""
            }
            return activeType
        }

        // region 所有自家广告的统计
        /**
         * 所有自家广告的点击统计
         */
        fun sendADActiveClickEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(eventId)) return
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) return
            // A null bean also returns here, since its openType reads as null and null differs
            // from "1".
            if ("1" != adMediaBean?.openType) return
            // Stricter than the exposure check: isSelfProduct must be true, so null also returns.
            if (adMediaBean?.isSelfProduct != true) return
            if (TextUtils.isEmpty(adMediaBean?.appKey)) return

            // Always true by now, because a null bean returned at the openType check; the if only
            // gives the smart cast.
            if (adMediaBean != null) {
                val map: MutableMap<String, String> = HashMap()
                // The map holds one entry keyed by the appKey, such as appKey to "打开" when
                // installed; the value is empty when offline for download or market labels.
                map[adMediaBean.appKey] = getActiveTypeString(adMediaBean.appKey)
                AiolosAnalytics.get().startTrack(eventId, map)
            }
        }

        /**
         * 活动广告曝光事件
         */
        fun sendADActiveExposureEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(eventId)) return
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) return
            if ("1" != adMediaBean?.openType) return
            // Only an explicit false stops here; a null isSelfProduct is still sent.
            if (adMediaBean?.isSelfProduct == false) return

            // 曝光
            if (adMediaBean != null) {
                UmengAnalytics.get()
                    .sendEventWithMap(eventId, adMediaBean.adID, adMediaBean.appKey, true)
            }
        }
        // endregion

        // region 自家（包括活动和推荐）产品营销内容联播顺序统计

        /**
         * 发送自主广告的顺序点击和顺序曝光
         */
        fun sendSelfSequenceEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            // A null bean sends nothing.
            adMediaBean?.run {
                sendSelfSequenceEvent(eventId, adType, mediaType, sequenceNumber, appKey)
            }
        }

        /**
         * 顺序功能的总闸
         *
         * @param sequenceNumber 位置
         */
        fun sendSelfSequenceEvent(
            eventId: String?,
            adType: String?,
            mediaType: String?,
            sequenceNumber: Int?,
            appKey: String?
        ) {
            if (!BusinessAdUtil.isSelfAd(adType)) return
            var position: String? = ""
            if (BusinessAdUtil.isAllAgeSelfAd(mediaType)) {
                // Label and index are joined, so sequenceNumber 3 gives "运营推荐_3" and a null index
                // gives "运营推荐_null".
                position = "运营推荐_$sequenceNumber"
            }
            // If a mediaType passed both checks, this second label would overwrite the first.
            if (BusinessAdUtil.isOneAgeSelfAd(mediaType)) {
                position = "算法推荐_$sequenceNumber"
            }
            // A media type matching neither check leaves position empty, so nothing is recorded.
            if (TextUtils.isEmpty(position)) return
            AiolosAnalytics.get().recordEvent(eventId, position, appKey)
        }
        // endregion

        /**
         * 活动广告曝光事件
         */
        fun sendADActiveExposureEvent(
            eventId: String?,
            adType: String?,
            openType: String?,
            isSelfProduct: Boolean?,
            adID: String?,
            targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) return
            if (!BusinessAdUtil.isAd(adType)) return
            if ("1" != openType) return
            // Same rule as the bean overload: a null isSelfProduct still counts, and no appKey
            // check is made.
            if (isSelfProduct == false) return

            // 曝光
            UmengAnalytics.get()
                .sendEventWithMap(eventId, adID, targetPackageName, true)
        }

        /**
         * 活动广告点击事件
         */
        fun sendADActiveClickEvent(
            eventId: String?,
            adType: String?,
            openType: String?,
            isSelfProduct: Boolean?,
            targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) return
            if (!BusinessAdUtil.isAd(adType)) return
            if ("1" != openType) return
            // Unlike the bean-based click overload, a null isSelfProduct is let through here.
            if (isSelfProduct == false) return
            if (TextUtils.isEmpty(targetPackageName)) return
            val map: MutableMap<String, String> = HashMap()
            // targetPackageName is non-empty here, so the let always adds exactly one entry.
            targetPackageName?.let { map[it] = getActiveTypeString(it) }
            AiolosAnalytics.get().startTrack(eventId, map)
        }
    }

}
