/*
 * Sends startup-screen analytics to Umeng and Aiolos, taking the ad from
 * DataHandler.getCurrentAd() and event keys from the constants here. reportAdDisplay and
 * reportActiveEvent are the entry points and fan out to private helpers. Those helpers pick event
 * keys and labels from the first-launch flag, the download-market channel, the network state and
 * the ad's type fields. reportNetworkStatus reports channel and network state on its own.
 */
package com.jalnoren.plugin.startupview.common

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.managers.DeviceInfoManager
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.AiolosUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil

object StartupViewUmHelper {

    /**
     * “开屏-网络关联”
     */
    private const val networkStatusEvent = "1EA67A5C5EF170FCD61A836A33586831"

    /**
     * 激活总数
     */
    private const val adActiveEventKey = "ZK002"

    /**
     * 开屏请求事件
     */
    const val requestEvent = "46c09d3456634dc7b271e13888773c74"

    /**
     * 开屏创建事件
     */
    const val createEvent = "17cf83c05dcc47de92c4d1bac5a9b25f"

    /**
     * 开屏点击事件
     */
    const val clickEvent = "bf7f6864520a4e2aa3fd375f219de6d4"

    /**
     * 自制媒体开屏呈现事件
     */
    const val selfSequenceExposureEvent = "EF12FA94F_80C3_D8B9_A9FA_747590E18D75"

    /**
     * 自制媒体开屏点击序列事件
     */
    const val selfSequenceClickEvent = "E3F3DE593_5693_D89A_F9E2_009122002AE4"

    /**
     * 另一个呈现事件
     */
    private const val openExposureEvent = "F1CF6AE55C343D469D3158E63701FFED"

    /**
     * 开屏通过事件
     */
    const val passEvent = "05e70cec994746888e18121f89f4ae91"

    const val importEventId = "0a61410f0f0e482192367048c552944d"

    const val nativeEventId = "b166bb0133864069b0e59fced80d472b"

    const val publicEventId = "D5DF1AE929D342BF75BA5DE593AE1624"

    const val returnEventId = "CEBB467BBF3665B9C0884C96883893B8"

    const val staticEventId = "22862B4BB7CB9A61EA7E4CAFA57E849A"

    /**
     * 开屏展示结果事件（展示成功或错误信息）
     */
    const val errorEvent = "1968682b7a144dc8a3c93d43451f22a8"

    const val switchEventId = "1AB17F2743BC86FA7DD09E56A7D1590B"

    /**
     * 自制媒体开屏跳过事件-下载渠道
     */
    private const val skipMarketEvent = "6A78B6C861B96977AF76380EF01B7583"

    /**
     * 自制媒体开屏跳过事件-云控渠道
     */
    private const val skipNoMarketEvent = "be020d6b708e4574ade12ccdad3e3d21"

    /**
     * 自制媒体开屏关闭事件-下载渠道
     */
    private const val closeMarketEvent = "0A16C028B3A8119A11C0A31FA01E959B"

    /**
     * 自制媒体开屏关闭事件-云控渠道
     */
    private const val closeNoMarketEvent = "488cada247f640ce814cf72f51e115ff"

    /**
     * 第三方广告点击事件
     */
    private const val openClickEvent = "1FD7C4302E61FF600854C46B6B803CA1"

    const val throwsEventId = "b3b04d4765464b348d552580483853b4"

    const val throwEventId = "d716026a67684c4895e7ff0db8917512"

    const val whileEventId = "418e3b49b3ba493dae094fa0d55e434c"

    /**
     * 默认图素材展示成功
     */
    private const val defaultAdShowEvent = "2FC9476BFA62A16B52704E7D581EFE96"

    /**
     * 激活事件标识
     */
    private const val adActiveEventKeyAlt = "ZK002"

    /**
     * 上报开屏的网络相关事件
     */
    fun reportNetworkStatus() {
        // Builds the channel label plus "_" plus the network label, e.g. "跳转渠道_WIFI" on a
        // download-market channel. Wi-Fi is checked before mobile data, so Wi-Fi wins when both
        // are true.
        val value = (if (BusinessMarketUtil.checkDownloadMarket()) {
            "跳转渠道"
        } else {
            "非跳转渠道"
        }) + "_" + if (NetUtil.isWiFiActive()) {
            "WIFI"
        } else if (NetUtil.isUseTraffic()) {
            "数据网络"
        } else {
            "无网络"
        }
        // Takes the first matching reason in order: no Wi-Fi, then media startup off or F3
        // enabled, then no current ad. On Wi-Fi with the switch on and an ad present, it falls
        // through to "未知错误".
        val value2 = if (!NetUtil.isWiFiActive()) {
            "无wifi"
        } else if (!AdManagerPao.isMediaStartUpOpen() || DataHandler.isF3Enabled()) {
            "关闭自媒体开关"
        } else if (!DataHandler.hasCurrentAd()) {
            "无数据且默认图装完"
        } else {
            "未知错误"
        }
        UmengAnalytics.get().sendEventWithMap(networkStatusEvent, value, value2)
    }

    /**
     * 上报开屏数据
     * @param first 是否为首次启动, 启动流程只有 首次启动和非首次启动
     */
    fun reportAdDisplay(first: Boolean) {
        // With no current ad nothing is sent. The detail and sequence events go out on both paths;
        // the events in the block below go out only when first is false.
        DataHandler.getCurrentAd()?.apply {
            reportAdDetail(this, first)
            reportSequenceEvent(this, first)
            if (!first) {
                // 上报自定义的开屏数据
                if (mediaType == "5") {
                    UmengAnalytics.get()
                        .sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", pushId)
                }
                AiolosAnalytics.get().recordEvent("A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3", appKey)
                // The exposure count with "1" is sent only for non-default ads; default ads
                // instead get reportDefaultAdShow below.
                if (!BusinessAdUtil.isDefaultAd(adType)) {
                    // 上报量统计
                    AppAdManager.get().sendAiolos4OidDataWithExposure("1", oid)
                }
                reportDefaultAdShow(this)
            }
        }
    }

    /**
     * 上报序列统计事件
     */
    private fun reportSequenceEvent(
        bean: ADMediaBean,
        first: Boolean
    ) {
        // The first-launch path reports the click sequence key, and every other path reports the
        // exposure sequence key.
        if (first) {
            AiolosUtil.sendSelfSequenceEvent(selfSequenceClickEvent, bean)
        } else {
            AiolosUtil.sendSelfSequenceEvent(selfSequenceExposureEvent, bean)
        }
    }

    /**
     * 脚本上报展示事件
     *
     * @param first 是否为首次启动, 启动流程只有 首次启动和非首次启动
     */
    private fun reportAdDetail(
        bean: ADMediaBean,
        first: Boolean
    ) {
        // 上报年龄段
        val value: String = when {
            // The branch order matters: an all-age self ad is matched before a one-age ad and
            // before a default ad. Anything else is labelled "未知错误".
            BusinessAdUtil.isAllAgeSelfAd(bean.mediaType) -> "通龄"
            BusinessAdUtil.isOneAgeSelfAd(bean.mediaType) -> {
                BusinessAdUtil.getStrFromMediaAge(bean.mediaAge)
            }
            BusinessAdUtil.isDefaultAd(bean.adType) -> {
                "默认图"
            }
            else -> {
                "未知错误"
            }
        }
        // Default ads are identified by appKey and every other ad by adID.
        val value1 = if (BusinessAdUtil.isDefaultAd(bean.adType)) {
            bean.appKey
        } else {
            bean.adID
        }
        // Picks one of four keys from first × download market. For example, first=true on a
        // non-market channel gives skipNoMarketEvent, and first=false on a market channel gives
        // closeMarketEvent.
        val eventIndex = if (first) {
            // 跳转渠道与非跳转渠道分拆事件
            if (BusinessMarketUtil.checkDownloadMarket()) {
                skipMarketEvent
            } else {
                skipNoMarketEvent
            }
        } else {
            // 跳转渠道与非跳转渠道分拆事件
            if (BusinessMarketUtil.checkDownloadMarket()) {
                closeMarketEvent
            } else {
                closeNoMarketEvent
            }
        }
        UmengAnalytics.get().sendEventWithMap(eventIndex, value, value1)
    }

    /**
     * 默认图展示事件
     */
    private fun reportDefaultAdShow(bean: ADMediaBean) {
        // Only default ads report here. The second label joins the network string and the device
        // string with "_".
        if (BusinessAdUtil.isDefaultAd(bean.adType)) {
            var value = "${NetUtil.getNetString()}_${DeviceInfoManager.get().isOnlyOneJalnorenAppStr}"
            UmengAnalytics.get().sendEventWithMap(defaultAdShowEvent, "开屏", value)
        }
    }

    /**
     * 激活活跃事件打点
     * 第三方广告在开屏关闭以前出现过点击就算激活，如果没有点击就算一个呈现
     *
     * @param isClick 是否为点击
     */
    fun reportActiveEvent(isClick: Boolean) {
        // An exposure (isClick false) is always reported. A click is reported only when openType
        // is not "0".
        DataHandler.getCurrentAd()?.apply {
            // 第三方广告出现点击才计为有效，自制媒体出现呈现即算有效
            if (!isClick || openType != "0") {
                // 第三方点击漏斗
                val openClickT = if (isClick) {
                    openClickEvent
                } else {
                    openExposureEvent
                }
                UmengAnalytics.get()
                    .sendEventWithMap(openClickT, BusinessAdUtil.getOpenTypeString(openType), adID, true)
                // 激活总数
                reportActiveAd(isClick, this)
            }
        }
    }

    /**
     * 上报统计激活量事件
     */
    private fun reportActiveAd(
        isClick: Boolean,
        bean: ADMediaBean
    ) {
        // adActiveEventKeyAlt holds the same "ZK002" value as adActiveEventKey, so clicks and
        // exposures share one key and differ only in the AiolosUtil method.
        if (isClick) {
            // 点击
            AiolosUtil.sendADActiveClickEvent(adActiveEventKeyAlt, bean)
        } else {
            // 呈现
            AiolosUtil.sendADActiveExposureEvent(adActiveEventKeyAlt, bean)
        }
    }
}
